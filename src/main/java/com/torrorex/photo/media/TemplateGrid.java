package com.torrorex.photo.media;

import android.graphics.Bitmap;

/**
 * One photo slot of a collage template: its corners as ratios of the template image and, once
 * laid out, in view pixels; the photo put in it.
 */
public class TemplateGrid {

    /** top-left corner, as x,y ratios of the template image (0..1) */
    public float[] startRatio;
    /** bottom-right corner, as x,y ratios */
    public float[] endRatio;
    /** top-left corner in view pixels */
    public int[] startPos;
    /** bottom-right corner in view pixels */
    public int[] endPos;
    public String path;
    public Bitmap bitmap;
    public int resId;

    public TemplateGrid() {
    }

    public TemplateGrid(float[] startRatio, float[] endRatio) {
        this.startRatio = startRatio;
        this.endRatio = endRatio;
    }
}
