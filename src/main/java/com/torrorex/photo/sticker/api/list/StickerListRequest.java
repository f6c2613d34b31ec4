package com.torrorex.photo.sticker.api.list;

import android.content.Context;

import com.torrorex.photo.sticker.model.FacePlusItem;
import com.torrorex.photo.sticker.net.StoreApi;
import com.torrorex.photo.sticker.net.StoreListRequest;

import org.json.JSONObject;

/** Face-plus store list of a package, request code 900. */
public class StickerListRequest extends StoreListRequest<StickerListResponse> {
    public StickerListRequest(Context context, int pkg) {
        super(context, 900, StoreApi.FACE_PLUS, pkg);
    }

    @Override
    protected StickerListResponse newResponse() {
        return new StickerListResponse();
    }

    @Override
    protected void addItem(StickerListResponse response, JSONObject json) {
        response.stickers.add(readItem(new FacePlusItem(), json));
    }
}
