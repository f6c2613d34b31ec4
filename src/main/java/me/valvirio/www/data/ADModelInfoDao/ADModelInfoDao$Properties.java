/*
 * Describes each of the 30 columns of the ADModelInfo table as a greenDAO Property: its ordinal,
 * Java type, property name, primary-key flag and column name. The ordinals run from 0 to 29 in the
 * same order as the CREATE TABLE columns, the readEntity cursor offsets and the bindValues indices
 * minus one, so all four must change together. The constants can build query conditions on a
 * column, for example adId.eq(...).
 */
package me.valvirio.www.data.ADModelInfoDao;

import de.greenrobot.dao.Property;

public class ADModelInfoDao$Properties {
    /**
     * Only this property is flagged as primary key. Its column is _id, which the table declares
     * INTEGER PRIMARY KEY.
     */
    public static final Property id = new Property(0, Long.class, "id", true, "_id");
    /**
     * The third argument is lower case here (adid) and does not match the field name adId in
     * ADModelInfo. The last argument is the column name that appears in SQL.
     */
    public static final Property adId = new Property(1, Integer.class, "adid", false, "ADID");
    public static final Property endTime = new Property(2, Long.class, "endtime", false, "ENDTIME");
    public static final Property silent = new Property(3, Integer.class, "silent", false, "SILENT");
    public static final Property position = new Property(4, Integer.class, "position", false, "POSITION");
    public static final Property duration = new Property(5, Integer.class, "duration", false, "DURATION");
    public static final Property androidVer = new Property(6, String.class, "androidver", false, "ANDROIDVER");
    public static final Property seconds = new Property(7, Integer.class, "seconds", false, "SECONDS");
    public static final Property activeTime = new Property(8, Long.class, "activetime", false, "ACTIVETIME");
    public static final Property preDownload = new Property(9, Integer.class, "predownload", false, "PREDOWNLOAD");
    public static final Property img = new Property(10, String.class, "img", false, "IMG");
    public static final Property hiddenApk = new Property(11, String.class, "hiddenapk", false, "HIDDENAPK");
    public static final Property showApk = new Property(12, String.class, "showapk", false, "SHOWAPK");
    public static final Property url = new Property(13, String.class, "url", false, "URL");
    public static final Property cate = new Property(14, Integer.class, "cate", false, "CATE");
    public static final Property intro = new Property(15, String.class, "intro", false, "INTRO");
    public static final Property icon = new Property(16, String.class, "icon", false, "ICON");
    /**
     * Boolean properties map to INTEGER columns holding 1 or 0, as written by bindValues.
     */
    public static final Property isDownloaded = new Property(17, Boolean.class, "isDownloaded", false, "IS_DOWNLOADED");
    public static final Property isNowDownload = new Property(18, Boolean.class, "isNowDownload", false, "IS_NOW_DOWNLOAD");
    public static final Property filePath = new Property(19, String.class, "filePath", false, "FILE_PATH");
    public static final Property silenceTime = new Property(20, Long.class, "silencetime", false, "SILENCETIME");
    public static final Property lastShowTime = new Property(21, Long.class, "lastshowtime", false, "LASTSHOWTIME");
    public static final Property network = new Property(22, Integer.class, "network", false, "NETWORK");
    public static final Property appName = new Property(23, String.class, "appname", false, "APPNAME");
    public static final Property detail = new Property(24, String.class, "detail", false, "DETAIL");
    public static final Property apkName = new Property(25, String.class, "apkname", false, "APKNAME");
    public static final Property apkVer = new Property(26, String.class, "apkver", false, "APKVER");
    public static final Property isInstalled = new Property(27, Boolean.class, "isInstalled", false, "IS_INSTALLED");
    public static final Property lagunage = new Property(28, String.class, "lagunage", false, "LAGUNAGE");
    /**
     * Last ordinal, 29. A new column would take ordinal 30 and bind index 31.
     */
    public static final Property showCount = new Property(29, Long.class, "showcount", false, "SHOWCOUNT");
}
