package com.torrorex.photo.sticker.model;

import org.json.JSONObject;

/** Font (ttf) store item; localPath is the font file it is saved to. */
public class Frame {
    private int id;
    private String name;
    private String url;
    private String localPath;
    private boolean downloaded;
    private long progress;

    public Frame() {
    }

    public Frame(int id, String name, String localPath) {
        this.id = id;
        this.name = name;
        this.localPath = localPath;
        this.downloaded = true;
    }

    public static Frame fromJson(JSONObject json) {
        Frame frame = new Frame();
        frame.id = json.optInt("id");
        frame.name = json.optString("name");
        frame.url = json.optString("url");
        return frame;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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
}
