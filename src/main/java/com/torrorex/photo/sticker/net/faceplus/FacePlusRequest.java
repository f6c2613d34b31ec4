package com.torrorex.photo.sticker.net.faceplus;

import android.content.Context;

import com.torrorex.photo.sticker.net.IndexRequest;
import com.torrorex.photo.sticker.net.StoreApi;

/** Resource-manager index of the FACE_PLUS kind, request code 506. */
public class FacePlusRequest extends IndexRequest {
    public FacePlusRequest(Context context, String idsJson) {
        super(context, 506, StoreApi.FACE_PLUS, idsJson);
    }
}
