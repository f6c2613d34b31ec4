package com.torrorex.photo.sticker.a.g;

import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.b.Sticker;

import java.util.ArrayList;
import java.util.List;

/** Sticker store list. */
public class StickerListResponse extends HttpResponse {
    public List<Sticker> stickers = new ArrayList<>();
}
