/*
 * Holds one APK record, made of an id, a file path and a use count, set through the three-argument
 * constructor or the setters. All three fields are boxed types and stay null until assigned.
 */
package me.valvirio.www.data;

public class ADApkUseInfo
{
    private Long apkId;
    private String apkPath;
    private Integer useCount;

    public ADApkUseInfo() {}

    public ADApkUseInfo(Long apkId, String apkPath, Integer useCount)
    {
        this.apkId = apkId;
        this.apkPath = apkPath;
        this.useCount = useCount;
    }

    public Long getApkId()
    {
        return this.apkId;
    }

    public void setApkId(Long apkId)
    {
        this.apkId = apkId;
    }

    public String getApkPath()
    {
        return this.apkPath;
    }

    public void setApkPath(String apkPath)
    {
        this.apkPath = apkPath;
    }

    public Integer getUseCount()
    {
        return this.useCount;
    }

    /**
     * Replaces the count outright. The class has no increment helper, so callers read the count,
     * add to it and set it back.
     */
    public void setUseCount(Integer useCount)
    {
        this.useCount = useCount;
    }
}
