package com.ralralia.photo.app;

import android.util.Log;

/**
 * Debug log of the picker screens.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
