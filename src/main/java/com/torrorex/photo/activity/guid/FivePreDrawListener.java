package com.torrorex.photo.activity.guid;

import android.view.ViewTreeObserver;

/** First drawing of the page: the swipe-up arrow starts blinking (once). */
class FivePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final GuidFiveFragment fragment;

    FivePreDrawListener(GuidFiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        if (fragment.tipImage != null) {
            fragment.tipImage.getViewTreeObserver().removeOnPreDrawListener(this);
            GuidAnims.startTip(fragment.tipImage);
        }
        return true;
    }
}
