package com.torrorex.photo.editor.util;

import android.graphics.Bitmap;

/**
 * A text rendered in one font for the text-on-photo layers: the picture and the text it shows.
 */
public class DecalBitmap {

    public final Bitmap bitmap;
    public final String text;

    public DecalBitmap(Bitmap bitmap, String text) {
        this.bitmap = bitmap;
        this.text = text;
    }
}
