package com.torrorex.photo.sticker.a.g;

import android.content.Context;

import com.torrorex.photo.sticker.b.Sticker;
import com.torrorex.photo.sticker.net.StoreApi;
import com.torrorex.photo.sticker.net.StoreListRequest;

import org.json.JSONObject;

/** Sticker store list of a package, request code 200. */
public class StickerListRequest extends StoreListRequest<StickerListResponse> {
    public StickerListRequest(Context context, int pkg) {
        super(context, 200, StoreApi.STICKER, pkg);
    }

    @Override
    protected StickerListResponse newResponse() {
        return new StickerListResponse();
    }

    @Override
    protected void addItem(StickerListResponse response, JSONObject json) {
        response.stickers.add(Sticker.fromJson(json));
    }
}
