/*
 * Mutable holder for a server host record: a Long id, a host name and an Integer port. Each is
 * boxed and stays null until set through the constructor or a setter.
 */
package me.valvirio.www.data;

public class ADServerHostInfo
{
    private Long hostId;
    private String hostName;
    private Integer port;

    public ADServerHostInfo() {}

    public ADServerHostInfo(Long hostId, String hostName, Integer port)
    {
        this.hostId = hostId;
        this.hostName = hostName;
        this.port = port;
    }

    public Long getHostId()
    {
        return this.hostId;
    }

    /**
     * No range check is done; any Integer, including null, is stored as given.
     */
    public void setPort(Integer port)
    {
        this.port = port;
    }

    public void setHostId(Long hostId)
    {
        this.hostId = hostId;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHostName()
    {
        return this.hostName;
    }

    public Integer getPort()
    {
        return this.port;
    }
}
