package com.torrorex.photo.util;

import com.torrorex.photo.media.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON answers of the app's servers.
 */
public class JsonParser {

    /**
     * The update answer, e.g. {"version":"1.3","title":"V1.3","content":"...","url":"http://.../app.apk"}.
     * updateType is left at UPDATE_NONE unless the answer names one ("updateType"); the checker
     * compares versions. Null for text that is not such an object.
     */
    public static UpdateInfo parseUpdateInfo(String json) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("data") && object.optJSONObject("data") != null) {
                object = object.getJSONObject("data");
            }
            String version = object.optString("version", null);
            if (version == null || version.length() == 0) {
                return null;
            }
            UpdateInfo info = new UpdateInfo();
            info.setVersion(version);
            info.setVersionCode(object.optInt("versionCode", 0));
            info.setTitle(object.optString("title", version));
            info.setContent(object.optString("content", ""));
            info.setDownloadUrl(object.optString("url", object.optString("downloadUrl", "")));
            info.updateType = object.optInt("updateType", UpdateInfo.UPDATE_NONE);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
