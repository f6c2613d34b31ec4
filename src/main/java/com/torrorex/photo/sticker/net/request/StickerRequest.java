package com.torrorex.photo.sticker.net.request;

import android.content.Context;

import com.torrorex.photo.sticker.model.StickerItem;
import com.torrorex.photo.sticker.net.StoreApi;
import com.torrorex.photo.sticker.net.StoreListRequest;

import org.json.JSONObject;

/** Light (flare) store list of a package, request code 500. */
public class StickerRequest extends StoreListRequest<StickerResponse> {
    public StickerRequest(Context context, int pkg) {
        super(context, 500, StoreApi.LIGHT, pkg);
    }

    @Override
    protected StickerResponse newResponse() {
        return new StickerResponse();
    }

    @Override
    protected void addItem(StickerResponse response, JSONObject json) {
        response.items.add(readItem(new StickerItem(), json));
    }
}
