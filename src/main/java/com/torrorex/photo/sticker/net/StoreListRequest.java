package com.torrorex.photo.sticker.net;

import android.content.Context;

import com.torrorex.photo.httplibrary.http.HttpRequest;
import com.torrorex.photo.httplibrary.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/** Item list of one store package (kind + package id); the reply is cached per package. */
public abstract class StoreListRequest<R extends HttpResponse> extends HttpRequest<R> {
    protected final String kind;
    protected final int pkg;

    protected StoreListRequest(Context context, int requestCode, String kind, int pkg) {
        super(context, requestCode);
        this.kind = kind;
        this.pkg = pkg;
    }

    @Override
    public String getUrl() {
        return StoreApi.listUrl(kind, pkg);
    }

    @Override
    protected String getCacheKey() {
        return "list_" + kind + "_" + pkg;
    }

    @Override
    protected R parse(String body) throws Exception {
        R response = newResponse();
        response.statusCode = StoreApi.readCode(body);
        JSONArray list = StoreApi.readList(body);
        for (int i = 0; i < list.length(); i++) {
            addItem(response, list.getJSONObject(i));
        }
        return response;
    }

    protected abstract R newResponse();

    /** Adds one item of the reply, with its local state (downloaded, path) filled in. */
    protected abstract void addItem(R response, JSONObject json) throws Exception;

    /** Reads a zip item and marks it downloaded when its folder exists. */
    protected <T extends com.torrorex.photo.sticker.model.StickerItem> T readItem(T item, JSONObject json) {
        item.readJson(json);
        java.io.File folder = StoreApi.localFolder(context, kind, item.getId());
        item.setPath(folder.getAbsolutePath());
        item.setDownloaded(folder.isDirectory());
        return item;
    }
}
