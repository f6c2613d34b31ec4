package com.torrorex.photo.collage.model;

import android.graphics.Bitmap;

/** State of one photo grid, carried over when another frame is applied. */
public class CollageGridItem {
    public String image;
    public int rotation;
    public float zoom = 1f;
    public float offsetX;
    public float offsetY;
    /** Filtered copy of the photo (already rotated), or null. */
    public Bitmap fillBitmap;
}
