package com.torrorex.photo.sticker.net.snow;

import android.content.Context;

import com.torrorex.photo.sticker.net.IndexRequest;
import com.torrorex.photo.sticker.net.StoreApi;

/** Resource-manager index of the LIGHT kind, request code 502 (the snow page lists the light/flare effect packages). */
public class SnowRequest extends IndexRequest {
    public SnowRequest(Context context, String idsJson) {
        super(context, 502, StoreApi.LIGHT, idsJson);
    }
}
