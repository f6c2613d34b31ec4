package com.torrorex.photo.sticker.model;

import org.json.JSONObject;

/** One package of the resource manager's index: id (the package id a store lists), name, item count, thumbnail. */
public class ResPackageItem {
    private int id;
    private String name;
    private String thumbUrl;
    private int count;
    private int downloadedCount;

    public static ResPackageItem fromJson(JSONObject json) {
        ResPackageItem item = new ResPackageItem();
        item.id = json.optInt("id");
        item.name = json.optString("name");
        item.thumbUrl = json.optString("thumb");
        item.count = json.optInt("count");
        item.downloadedCount = json.optInt("downloaded");
        return item;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getCount() {
        return count;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }
}
