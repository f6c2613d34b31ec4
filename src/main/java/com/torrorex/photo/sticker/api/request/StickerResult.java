package com.torrorex.photo.sticker.api.request;

import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.model.StickerItem;

import java.util.ArrayList;
import java.util.List;

/** Decals store list. */
public class StickerResult extends HttpResponse {
    public List<StickerItem> list = new ArrayList<>();
}
