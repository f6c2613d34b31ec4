package com.torrorex.photo.image.core;

import android.content.Context;

import java.io.File;

/**
 * Hands out the editor's one BitmapCache, kept in the app's cache folder ("edit_cache").
 */
public final class BitmapCacheManager {

    private static BitmapCache cache;

    private BitmapCacheManager() {
    }

    public static synchronized BitmapCache getCache(Context context) {
        if (cache == null) {
            cache = new BitmapCache(new File(context.getApplicationContext().getCacheDir(), "edit_cache"));
        }
        return cache;
    }
}
