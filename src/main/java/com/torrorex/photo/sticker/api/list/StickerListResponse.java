package com.torrorex.photo.sticker.api.list;

import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.model.FacePlusItem;

import java.util.ArrayList;
import java.util.List;

/** Face-plus store list. */
public class StickerListResponse extends HttpResponse {
    public List<FacePlusItem> stickers = new ArrayList<>();
}
