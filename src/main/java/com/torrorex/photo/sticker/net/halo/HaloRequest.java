package com.torrorex.photo.sticker.net.halo;

import android.content.Context;

import com.torrorex.photo.sticker.net.IndexRequest;
import com.torrorex.photo.sticker.net.StoreApi;

/** Resource-manager index of the HALO kind, request code 504. */
public class HaloRequest extends IndexRequest {
    public HaloRequest(Context context, String idsJson) {
        super(context, 504, StoreApi.HALO, idsJson);
    }
}
