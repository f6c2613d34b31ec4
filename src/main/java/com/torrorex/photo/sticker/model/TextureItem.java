package com.torrorex.photo.sticker.model;

import java.io.File;
import java.util.Arrays;

/** Texture store item; the texture is the first picture file of the unpacked folder. */
public class TextureItem extends StickerItem {
    public String getTexture() {
        if (getPath() == null) {
            return null;
        }
        File[] files = new File(getPath()).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && !name.startsWith("thumb") && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp"))) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }
}
