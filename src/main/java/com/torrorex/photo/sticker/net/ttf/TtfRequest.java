package com.torrorex.photo.sticker.net.ttf;

import android.content.Context;

import com.torrorex.photo.sticker.net.IndexRequest;
import com.torrorex.photo.sticker.net.StoreApi;

/** Resource-manager index of the TTF kind, request code 505. */
public class TtfRequest extends IndexRequest {
    public TtfRequest(Context context, String idsJson) {
        super(context, 505, StoreApi.TTF, idsJson);
    }
}
