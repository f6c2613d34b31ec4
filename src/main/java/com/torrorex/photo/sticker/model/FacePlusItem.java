package com.torrorex.photo.sticker.model;

/** Face-plus store item; its resource is the unpacked folder. */
public class FacePlusItem extends StickerItem {
    public String getResource() {
        return getPath();
    }
}
