package com.ralralia.photo.analytics;

import android.content.Context;
import android.util.Log;

/** Usage events: written to the log (no analytics service is bound). */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, (context != null ? context.getClass().getSimpleName() + ": " : "") + event);
    }
}
