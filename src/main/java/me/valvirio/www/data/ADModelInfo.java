/*
 * Mutable record for one advertisement as stored in the ADModelInfo table: timing, display
 * settings, download state and the app it promotes. ADModelInfoDao copies each field to and from
 * one table column. It calls the 30-argument constructor when building an object from a row, and
 * the setters when reloading an existing object. Every field is a boxed type, so any of them may
 * be null, and a null is written as SQL NULL rather than as a default.
 */
package me.valvirio.www.data;

public class ADModelInfo
{
    /**
     * Primary key, stored in column _id. It stays null until an insert through ADModelInfoDao
     * copies the new row id into it.
     */
    private Long id;
    private String lagunage; //语言
    private String apkVer; //更新版本号
    private String appName;//app名字
    private Long endTime;//结束时间
    private String img;//广告图片
    private String url;//广告的点击跳转
    private String intro;//摘要
    private String detail;//详情
    private String androidVer;//支持最低android版本
    private Integer network;//下载网络环境
    private String icon;
    /**
     * Stored as SHOWCOUNT. Being a Long, a NULL column reads back as null rather than 0.
     */
    private Long showCount;
    private Integer preDownload;//预下载
    private Integer duration;//倒计时
    private Integer seconds;//显示多少秒
    private Integer silent;//免打扰
    private Integer position;
    private Long silenceTime;
    private Long activeTime;//应用里面激活时间
    private Long lastShowTime;
    /**
     * Separate from id: id is the local row key, while adId is an ordinary INTEGER column with no
     * unique constraint, so two rows may hold the same adId.
     */
    private Integer adId;//广告id
    private String apkName;//apk的名字
    private Integer cate;
    private String hiddenApk;//前端不显示APP
    private String showApk;//前端显示APP
    private String filePath;
    /**
     * Stored as INTEGER 1 or 0. A NULL column reads back as null, not false.
     */
    private Boolean isInstalled;
    private Boolean isDownloaded;//是否已经下载完毕；
    private Boolean isNowDownload;//是否正在下载；

    /**
     * Leaves every field null; the setters fill it in.
     */
    public ADModelInfo()
    {
    }

    /**
     * The parameter order follows the table's column order (id, adId, endTime, silent, ...), not
     * the field order above, because ADModelInfoDao.readEntity passes cursor values by position.
     * Reordering the parameters would silently swap values of the same type, such as endTime and
     * activeTime, which are both Long.
     */
    public ADModelInfo(Long id, Integer adId, Long endTime, Integer silent, Integer position, Integer duration, String androidVer, Integer seconds, Long activeTime, Integer preDownload, String img, String hiddenApk, String showApk, String url, Integer cate, String intro, String icon, Boolean isDownloaded, Boolean isNowDownload, String filePath, Long silenceTime, Long lastShowTime, Integer network, String appName, String detail, String apkName, String apkVer, Boolean isInstalled, String lagunage, Long showCount)
    {
        this.id = id;
        this.adId = adId;
        this.endTime = endTime;
        this.silent = silent;
        this.position = position;
        this.duration = duration;
        this.androidVer = androidVer;
        this.seconds = seconds;
        this.activeTime = activeTime;
        this.preDownload = preDownload;
        this.img = img;
        this.hiddenApk = hiddenApk;
        this.showApk = showApk;
        this.url = url;
        this.cate = cate;
        this.intro = intro;
        this.icon = icon;
        this.isDownloaded = isDownloaded;
        this.isNowDownload = isNowDownload;
        this.filePath = filePath;
        this.silenceTime = silenceTime;
        this.lastShowTime = lastShowTime;
        this.network = network;
        this.appName = appName;
        this.detail = detail;
        this.apkName = apkName;
        this.apkVer = apkVer;
        this.isInstalled = isInstalled;
        this.lagunage = lagunage;
        this.showCount = showCount;
    }

    public String getApkVer()
    {
        return apkVer;
    }

    /**
     * Returns the boxed value. Unboxing it into a boolean throws NullPointerException when the
     * flag was never set or was read from a NULL column.
     */
    public Boolean getIsInstalled()
    {
        return isInstalled;
    }

    public String getLagunage()
    {
        return lagunage;
    }

    public Long getShowCount()
    {
        return showCount;
    }

    /**
     * Returns null until an insert through ADModelInfoDao assigns the row id.
     */
    public Long getId()
    {
        return this.id;
    }

    public void setIsDownloaded(Boolean isDownloaded)
    {
        this.isDownloaded = isDownloaded;
    }

    public void setAdId(Integer adId)
    {
        this.adId = adId;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setAndroidVer(String androidVer)
    {
        this.androidVer = androidVer;
    }

    public Integer getAdId()
    {
        return this.adId;
    }

    public void setIsNowDownload(Boolean isNowDownload)
    {
        this.isNowDownload = isNowDownload;
    }

    public void setSilent(Integer silent)
    {
        this.silent = silent;
    }

    public void setEndTime(Long endTime)
    {
        this.endTime = endTime;
    }

    public void setImg(String img)
    {
        this.img = img;
    }

    public Long getEndTime()
    {
        return this.endTime;
    }

    public void setIsInstalled(Boolean isInstalled)
    {
        this.isInstalled = isInstalled;
    }

    public void setPosition(Integer position)
    {
        this.position = position;
    }

    public void setActiveTime(Long activeTime)
    {
        this.activeTime = activeTime;
    }

    public void setHiddenApk(String hiddenApk)
    {
        this.hiddenApk = hiddenApk;
    }

    public Integer getSilent()
    {
        return this.silent;
    }

    public void setDuration(Integer duration)
    {
        this.duration = duration;
    }

    public void setSilenceTime(Long silenceTime)
    {
        this.silenceTime = silenceTime;
    }

    public void setShowApk(String showApk)
    {
        this.showApk = showApk;
    }

    public Integer getPosition()
    {
        return this.position;
    }

    public void setSeconds(Integer seconds)
    {
        this.seconds = seconds;
    }

    /**
     * Like every setter here, this changes only the object. The table row keeps its old value
     * until the entity is written back through the DAO.
     */
    public void setLastShowTime(Long lastShowTime)
    {
        this.lastShowTime = lastShowTime;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public Integer getDuration()
    {
        return this.duration;
    }

    public void setPreDownload(Integer preDownload)
    {
        this.preDownload = preDownload;
    }

    /**
     * Replaces the stored count. There is no increment method, so callers read the count, add one
     * and set it, then update the row to persist it.
     */
    public void setShowCount(Long showCount)
    {
        this.showCount = showCount;
    }

    public void setIntro(String intro)
    {
        this.intro = intro;
    }

    public String getAndroidVer()
    {
        return this.androidVer;
    }

    public void setCate(Integer cate)
    {
        this.cate = cate;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public Integer getSeconds()
    {
        return this.seconds;
    }

    public void setNetwork(Integer network)
    {
        this.network = network;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public Long getActiveTime()
    {
        return this.activeTime;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public Integer getPreDownload()
    {
        return this.preDownload;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public String getImg()
    {
        return this.img;
    }

    public void setApkName(String apkName)
    {
        this.apkName = apkName;
    }

    public String getHiddenApk()
    {
        return this.hiddenApk;
    }

    public void setApkVer(String apkVer)
    {
        this.apkVer = apkVer;
    }

    public String getShowApk()
    {
        return this.showApk;
    }

    public void setLagunage(String lagunage)
    {
        this.lagunage = lagunage;
    }

    public String getUrl()
    {
        return this.url;
    }

    public Integer getCate()
    {
        return this.cate;
    }

    public String getIntro()
    {
        return this.intro;
    }

    public String getIcon()
    {
        return this.icon;
    }

    public Boolean getIsDownloaded()
    {
        return this.isDownloaded;
    }

    public Boolean getIsNowDownload()
    {
        return this.isNowDownload;
    }

    /**
     * Null until a path is set. Nothing here checks that the file exists.
     */
    public String getFilePath()
    {
        return this.filePath;
    }

    public Long getSilenceTime()
    {
        return this.silenceTime;
    }

    public Long getLastShowTime()
    {
        return this.lastShowTime;
    }

    /**
     * Returns the stored code unchanged; the class does not check its range.
     */
    public Integer getNetwork()
    {
        return this.network;
    }

    public String getAppName()
    {
        return this.appName;
    }

    public String getDetail()
    {
        return this.detail;
    }

    public String getApkName()
    {
        return this.apkName;
    }
}
