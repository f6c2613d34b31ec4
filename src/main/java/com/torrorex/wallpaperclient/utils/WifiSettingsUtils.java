package com.torrorex.wallpaperclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The wallpaper client's "download on Wi-Fi only" setting (on by default).
 */
public class WifiSettingsUtils {
    private static final String PREFS = "wallpaper_settings";
    private static final String KEY_WIFI_ONLY = "wifi_only";

    private WifiSettingsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY_WIFI_ONLY, true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_WIFI_ONLY, enabled).apply();
    }
}
