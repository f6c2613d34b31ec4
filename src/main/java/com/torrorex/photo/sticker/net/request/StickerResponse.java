package com.torrorex.photo.sticker.net.request;

import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.model.StickerItem;

import java.util.ArrayList;
import java.util.List;

/** Light (flare) store list. */
public class StickerResponse extends HttpResponse {
    public List<StickerItem> items = new ArrayList<>();
}
