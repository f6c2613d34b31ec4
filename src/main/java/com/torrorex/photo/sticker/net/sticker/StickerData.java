package com.torrorex.photo.sticker.net.sticker;

import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.model.ResPackageItem;

import java.util.ArrayList;
import java.util.List;

/** Resource-manager index of one kind: its packages. */
public class StickerData extends HttpResponse {
    private final List<ResPackageItem> items = new ArrayList<>();

    public List<ResPackageItem> getItems() {
        return items;
    }

    public boolean isValid() {
        return statusCode == 200;
    }
}
