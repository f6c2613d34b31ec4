package com.torrorex.photo.sticker.net.frame;

import android.content.Context;

import com.torrorex.photo.sticker.net.IndexRequest;
import com.torrorex.photo.sticker.net.StoreApi;

/** Resource-manager index of the FRAME kind, request code 301. */
public class FrameRequest extends IndexRequest {
    public FrameRequest(Context context, String idsJson) {
        super(context, 301, StoreApi.FRAME, idsJson);
    }
}
