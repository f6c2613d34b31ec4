package com.torrorex.photo.sticker.net.texture;

import com.torrorex.photo.sticker.model.TextureItem;
import com.torrorex.photo.sticker.net.sticker.StickerData;

import java.util.ArrayList;
import java.util.List;

/**
 * Texture reply: the store list (items) or, for the resource manager, the index of texture
 * packages (getItems()).
 */
public class TextureResponse extends StickerData {
    public List<TextureItem> items = new ArrayList<>();
}
