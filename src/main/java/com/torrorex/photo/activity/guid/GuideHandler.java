package com.torrorex.photo.activity.guid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The guide activity's handler (main thread): a message scrolls to page msg.arg1. */
class GuideHandler extends Handler {
    private final GuidActivity activity;

    GuideHandler(GuidActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing() && activity.scrollView != null) {
            activity.scrollView.scrollToPage(msg.arg1);
        }
    }
}
