package com.torrorex.photo.media;

import java.io.Serializable;

/**
 * The answer of the update check: the newest version and where to get it.
 */
public class UpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** updateType: no newer version */
    public static final int UPDATE_NONE = 0;
    /** updateType: a newer version exists */
    public static final int UPDATE_NEED = 1;
    /** updateType: a newer version must be installed */
    public static final int UPDATE_FORCE = 2;

    /** check results handed to the settings screen */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_NET_ERROR = -1;

    public int updateType;
    private String version;
    private int versionCode;
    private String title;
    private String content;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
