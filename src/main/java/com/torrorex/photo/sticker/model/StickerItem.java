package com.torrorex.photo.sticker.model;

import org.json.JSONObject;

/**
 * One downloadable item of a store list: id, name, zip URL and thumbnail URL from the server;
 * path = the local folder it is (or will be) unpacked to, downloaded = that folder exists;
 * progress = bytes received while downloading.
 */
public class StickerItem {
    private int id;
    private String name;
    private String downloadUrl;
    private String thumbUrl;
    private String path;
    private boolean downloaded;
    private long progress;
    private long total;

    public void readJson(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        downloadUrl = json.optString("url");
        thumbUrl = json.optString("thumb");
        total = json.optLong("size");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    /** Zip size announced by the server (0 when unknown). */
    public long getTotal() {
        return total;
    }
}
