package com.torrorex.photo.sticker.net.sticker;

import android.content.Context;

import com.torrorex.photo.sticker.net.IndexRequest;
import com.torrorex.photo.sticker.net.StoreApi;

/** Resource-manager index of the STICKER kind, request code 300. */
public class StickerRequest extends IndexRequest {
    public StickerRequest(Context context, String idsJson) {
        super(context, 300, StoreApi.STICKER, idsJson);
    }
}
