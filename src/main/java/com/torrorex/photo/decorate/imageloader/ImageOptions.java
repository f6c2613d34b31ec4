package com.torrorex.photo.decorate.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options of the decorate module's image loading. */
public final class ImageOptions {
    private static DisplayImageOptions defaultOptions;

    private ImageOptions() {
    }

    public static synchronized DisplayImageOptions getDefault() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        }
        return defaultOptions;
    }
}
