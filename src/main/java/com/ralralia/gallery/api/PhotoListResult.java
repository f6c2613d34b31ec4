package com.ralralia.gallery.api;

import com.ralralia.gallery.gallery.PhotoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a category's photos: {"page":1,"pages":3,"total":50,"photos":[{"url":..,"name":..}]}.
 */
public class PhotoListResult {
    public int page;
    public int pages;
    public int total;
    public List<PhotoInfo> photos = new ArrayList<PhotoInfo>();

    public static PhotoListResult parse(JSONObject json) throws JSONException {
        PhotoListResult result = new PhotoListResult();
        result.page = json.optInt("page", 1);
        result.pages = json.optInt("pages", result.page);
        result.total = json.optInt("total");
        JSONArray array = json.optJSONArray("photos");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                PhotoInfo info = new PhotoInfo();
                info.url = item.getString("url");
                info.name = item.optString("name");
                result.photos.add(info);
            }
        }
        return result;
    }
}
