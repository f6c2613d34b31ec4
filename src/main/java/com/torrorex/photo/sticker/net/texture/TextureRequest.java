package com.torrorex.photo.sticker.net.texture;

import android.content.Context;

import com.torrorex.photo.sticker.model.TextureItem;
import com.torrorex.photo.sticker.net.IndexRequest;
import com.torrorex.photo.sticker.net.StoreApi;
import com.torrorex.photo.sticker.net.StoreListRequest;

import org.json.JSONObject;

/**
 * Texture requests: with a package id, the texture store's list (code 600); with the JSON of
 * downloaded ids, the resource manager's index of texture packages (code 503).
 */
public class TextureRequest extends StoreListRequest<TextureResponse> {
    private final String idsJson;

    public TextureRequest(Context context, int pkg) {
        super(context, 600, StoreApi.TEXTURE, pkg);
        idsJson = null;
    }

    public TextureRequest(Context context, String idsJson) {
        super(context, 503, StoreApi.TEXTURE, 0);
        this.idsJson = idsJson == null ? "" : idsJson;
    }

    private boolean isIndex() {
        return idsJson != null;
    }

    @Override
    public String getUrl() {
        return isIndex() ? StoreApi.indexUrl(kind, idsJson) : super.getUrl();
    }

    @Override
    protected String getCacheKey() {
        return isIndex() ? "index_" + kind : super.getCacheKey();
    }

    @Override
    protected TextureResponse parse(String body) throws Exception {
        if (isIndex()) {
            TextureResponse response = new TextureResponse();
            IndexRequest.fill(response, body);
            return response;
        }
        return super.parse(body);
    }

    @Override
    protected TextureResponse newResponse() {
        return new TextureResponse();
    }

    @Override
    protected void addItem(TextureResponse response, JSONObject json) {
        response.items.add(readItem(new TextureItem(), json));
    }
}
