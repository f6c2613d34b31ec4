package com.ralralia.gallery.api;

import com.ralralia.gallery.gallery.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery server's category list: {"cates":[{"id":1,"title":"...","count":12,"cover":"url"}]}.
 */
public class CateListResult implements Serializable {
    public List<Category> cates = new ArrayList<Category>();

    public static CateListResult parse(JSONObject json) throws JSONException {
        CateListResult result = new CateListResult();
        JSONArray array = json.optJSONArray("cates");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Category category = new Category();
                category.id = item.getInt("id");
                category.title = item.optString("title");
                category.count = item.optInt("count");
                category.coverUrl = item.optString("cover", null);
                result.cates.add(category);
            }
        }
        return result;
    }
}
