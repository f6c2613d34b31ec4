package com.torrorex.photo.sticker.api.halo;

import android.content.Context;

import com.torrorex.photo.sticker.model.StickerItem;
import com.torrorex.photo.sticker.net.StoreApi;
import com.torrorex.photo.sticker.net.StoreListRequest;

import org.json.JSONObject;

/** Halo store list of a package, request code 700. */
public class HaloListRequest extends StoreListRequest<HaloListResponse> {
    public HaloListRequest(Context context, int pkg) {
        super(context, 700, StoreApi.HALO, pkg);
    }

    @Override
    protected HaloListResponse newResponse() {
        return new HaloListResponse();
    }

    @Override
    protected void addItem(HaloListResponse response, JSONObject json) {
        response.items.add(readItem(new StickerItem(), json));
    }
}
