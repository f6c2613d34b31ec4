package com.torrorex.photo.activity.guid;

import android.view.ViewTreeObserver;

/** First drawing of the page: the swipe-up arrow starts blinking (once). */
class GuidThreePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final GuidThreeFragment fragment;

    GuidThreePreDrawListener(GuidThreeFragment fragment) {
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
