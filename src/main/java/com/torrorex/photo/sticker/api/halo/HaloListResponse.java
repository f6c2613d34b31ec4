package com.torrorex.photo.sticker.api.halo;

import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.model.StickerItem;

import java.util.ArrayList;
import java.util.List;

/** Halo store list. */
public class HaloListResponse extends HttpResponse {
    public List<StickerItem> items = new ArrayList<>();
}
