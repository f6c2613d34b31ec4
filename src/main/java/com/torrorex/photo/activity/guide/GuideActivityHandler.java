package com.torrorex.photo.activity.guide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * GuideActivity2's handler: when a page has settled (message 1024, page index in arg1) its
 * animation is played and the other pages' are stopped.
 */
class GuideActivityHandler extends Handler {
    private static final int MSG_PAGE_CHANGE = 1024;

    private final GuideActivity2 activity;

    GuideActivityHandler(GuideActivity2 activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_PAGE_CHANGE || activity.isFinishing()) {
            return;
        }
        int index = msg.arg1;
        for (int i = 0; i < activity.mFragments.size(); i++) {
            Fragment fragment = activity.mFragments.get(i);
            if (!(fragment instanceof BaseGuideFragment) || !fragment.isAdded() || fragment.getView() == null) {
                continue;
            }
            if (i == index) {
                ((BaseGuideFragment) fragment).startAnimation();
            } else {
                ((BaseGuideFragment) fragment).stopAnimation();
            }
        }
        activity.onFragmentShown(index);
    }
}
