package com.torrorex.photo.sticker.net;

import android.content.Context;

import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.httplibrary.http.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * Addresses and reply format of the decoration/sticker store server (base URL: the system
 * property {@link HttpRequest#SERVER_PROPERTY}).
 * GET /store/&lt;kind&gt;/list?pkg=N -&gt; {"code":200,"list":[{"id","name","url","thumb","size"}]}
 * GET /store/&lt;kind&gt;/index?ids=[{"aid":"1"}] -&gt; {"code":200,"list":[{"id","name","thumb","count"}]}
 * GET /store/ping?id=N&amp;type=T (download count; reply ignored).
 * Kinds: frame, decals, ttf, halo, light, texture, faceplus, sticker.
 */
public final class StoreApi {
    public static final String FRAME = "frame";
    public static final String DECALS = "decals";
    public static final String TTF = "ttf";
    public static final String HALO = "halo";
    public static final String LIGHT = "light";
    public static final String TEXTURE = "texture";
    public static final String FACE_PLUS = "faceplus";
    public static final String STICKER = "sticker";

    private StoreApi() {
    }

    public static String listUrl(String kind, int pkg) {
        return HttpRequest.getServer() + "/store/" + kind + "/list?pkg=" + pkg;
    }

    public static String indexUrl(String kind, String idsJson) {
        return HttpRequest.getServer() + "/store/" + kind + "/index?ids=" + encode(idsJson);
    }

    public static String pingUrl(int id, String type) {
        return HttpRequest.getServer() + "/store/ping?id=" + id + "&type=" + encode(type);
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public static int readCode(String body) throws Exception {
        return new JSONObject(body).optInt("code");
    }

    public static JSONArray readList(String body) throws Exception {
        JSONArray list = new JSONObject(body).optJSONArray("list");
        return list != null ? list : new JSONArray();
    }

    /** Folder an item of this kind is unpacked to (fonts: see {@link #findFont}). */
    public static File localFolder(Context context, String kind, int id) {
        if (FRAME.equals(kind)) {
            return FileUtil.getFrameFolder(context, id);
        } else if (HALO.equals(kind)) {
            return new File(FileUtil.getHaloDir(context), "halo_" + id);
        } else if (LIGHT.equals(kind)) {
            return new File(FileUtil.getResDir(context), "flare_" + id);
        } else if (TEXTURE.equals(kind)) {
            return new File(FileUtil.getResDir(context), "texture_" + id);
        } else if (FACE_PLUS.equals(kind)) {
            return new File(FileUtil.getResDir(context), "face_plus_" + id);
        } else if (STICKER.equals(kind)) {
            return new File(FileUtil.getResDir(context), "sticker_" + id);
        }
        return new File(FileUtil.getResDir(context), String.valueOf(id));
    }

    /** Downloaded font file of this id (named &lt;id&gt;_&lt;name&gt;.&lt;ext&gt;), or null. */
    public static File findFont(Context context, int id) {
        File[] files = new File(FileUtil.getFontDir(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith(id + "_")) {
                    return file;
                }
            }
        }
        return null;
    }
}
