package com.torrorex.photo.activity.guid;

import android.view.ViewTreeObserver;

/** First drawing of the page: the swipe-up arrow starts blinking (once). */
class GuidTwoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final GuidTwoFragment fragment;

    GuidTwoPreDrawListener(GuidTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        if (fragment.bottomTipView != null) {
            fragment.bottomTipView.getViewTreeObserver().removeOnPreDrawListener(this);
            GuidAnims.startTip(fragment.bottomTipView);
        }
        return true;
    }
}
