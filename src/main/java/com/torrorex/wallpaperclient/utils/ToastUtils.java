package com.torrorex.wallpaperclient.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the wallpaper screens.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
