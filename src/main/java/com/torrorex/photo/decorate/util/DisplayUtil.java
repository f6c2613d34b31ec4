package com.torrorex.photo.decorate.util;

import android.content.Context;

/** dp to pixel conversion. */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
