package com.torrorex.photo.sticker.api.request;

import android.content.Context;

import com.torrorex.photo.sticker.model.StickerItem;
import com.torrorex.photo.sticker.net.StoreApi;
import com.torrorex.photo.sticker.net.StoreListRequest;

import org.json.JSONObject;

/** Decals store list of a package, request code 1800. */
public class StickerRequest extends StoreListRequest<StickerResult> {
    public StickerRequest(Context context, int pkg) {
        super(context, 1800, StoreApi.DECALS, pkg);
    }

    @Override
    protected StickerResult newResponse() {
        return new StickerResult();
    }

    @Override
    protected void addItem(StickerResult response, JSONObject json) {
        response.list.add(readItem(new StickerItem(), json));
    }
}
