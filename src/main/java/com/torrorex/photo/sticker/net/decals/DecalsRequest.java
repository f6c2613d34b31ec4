package com.torrorex.photo.sticker.net.decals;

import android.content.Context;

import com.torrorex.photo.sticker.net.IndexRequest;
import com.torrorex.photo.sticker.net.StoreApi;

/** Resource-manager index of the DECALS kind, request code 507. */
public class DecalsRequest extends IndexRequest {
    public DecalsRequest(Context context, String idsJson) {
        super(context, 507, StoreApi.DECALS, idsJson);
    }
}
