package com.torrorex.photo.activity.guide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A guide page's handler: a tap on the page (MSG_BASE_CLICK) moves the tour to the next page;
 * every other message goes to the page's own handleMessage.
 */
class GuideHandler extends Handler {
    private final BaseGuideFragment fragment;

    GuideHandler(BaseGuideFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BaseGuideFragment.MSG_BASE_CLICK) {
            if (fragment.listener != null) {
                fragment.listener.nextPage(BaseGuideFragment.ACTION_NONE);
            }
        } else if (fragment.isAdded() && fragment.getView() != null) {
            fragment.handleMessage(msg);
        }
    }
}
