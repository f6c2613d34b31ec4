package com.torrorex.musicalbum.model;

import android.graphics.Bitmap;

/** One colour filter of the effect panel: its position, name and a preview of the photo. */
public class FilterItem {
    public final int index;
    public final String name;
    public Bitmap thumbnail;

    public FilterItem(int index, String name, Bitmap thumbnail) {
        this.index = index;
        this.name = name;
        this.thumbnail = thumbnail;
    }
}
