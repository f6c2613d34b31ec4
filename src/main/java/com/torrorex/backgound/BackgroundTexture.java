package com.torrorex.backgound;

import org.json.JSONObject;

/**
 * A background texture offered by the store: its id, thumbnail and zip download address.
 */
public class BackgroundTexture {
    private String id;
    private String thumbUrl;
    private String downloadUrl;

    public BackgroundTexture(String id, String thumbUrl, String downloadUrl) {
        this.id = id;
        this.thumbUrl = thumbUrl;
        this.downloadUrl = downloadUrl;
    }

    /** From a store list entry {"id","thumb","url"}. */
    public static BackgroundTexture fromJson(JSONObject json) {
        return new BackgroundTexture(json.optString("id"), json.optString("thumb", null), json.optString("url", null));
    }

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
