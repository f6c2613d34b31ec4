package com.torrorex.backgound;

import com.torrorex.photo.httplibrary.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's answer to a texture-group request: the group's textures, read from the body's
 * "list" array ({"code":200,"list":[{"id","thumb","url"}]}).
 */
public class BackgroundTextureResponse extends HttpResponse {
    private List<BackgroundTexture> textures;

    public List<BackgroundTexture> getTextures() {
        if (textures == null) {
            textures = new ArrayList<BackgroundTexture>();
            try {
                JSONArray list = body != null ? new JSONObject(body).optJSONArray("list") : null;
                for (int i = 0; list != null && i < list.length(); i++) {
                    textures.add(BackgroundTexture.fromJson(list.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textures;
    }
}
