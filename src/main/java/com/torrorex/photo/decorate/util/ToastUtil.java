package com.torrorex.photo.decorate.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts for the decorate screens. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String text) {
        if (context != null && text != null && text.length() > 0) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
