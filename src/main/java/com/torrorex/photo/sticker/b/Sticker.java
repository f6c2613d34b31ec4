package com.torrorex.photo.sticker.b;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Sticker pack of the sticker store. Once downloaded it lives in localPath/folder
 * (sticker_&lt;id&gt;) with sticker.png (thumbPath, "disk:" + path) and sticker_thumb.jpg (iconPath).
 */
public class Sticker implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum StickerSource {
        NETWORK, DISK
    }

    private int id;
    private String name;
    private String url;
    private String thumbUrl;
    private boolean downloaded;
    private long progress;
    private StickerSource source = StickerSource.NETWORK;
    private String folder;
    private String localPath;
    private String thumbPath;
    private String iconPath;
    private long time;

    public static Sticker fromJson(JSONObject json) {
        Sticker sticker = new Sticker();
        sticker.id = json.optInt("id");
        sticker.name = json.optString("name");
        sticker.url = json.optString("url");
        sticker.thumbUrl = json.optString("thumb");
        return sticker;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public String getThumbUrl() { return thumbUrl; }
    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
    public StickerSource getSource() { return source; }
    public void setSource(StickerSource source) { this.source = source; }
    public String getFolder() { return folder; }
    public void setFolder(String folder) { this.folder = folder; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public String getThumbPath() { return thumbPath; }
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }
    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }

    /** File path of the sticker picture (thumbPath without its "disk:" scheme). */
    public String getImageFile() {
        return thumbPath != null && thumbPath.startsWith("disk:") ? thumbPath.substring(5) : thumbPath;
    }
}
