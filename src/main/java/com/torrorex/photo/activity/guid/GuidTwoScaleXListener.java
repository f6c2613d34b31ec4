package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The storage percentage grows into view: it is shown as it starts; at the end the swipe-up arrow blinks. */
class GuidTwoScaleXListener extends AnimatorListenerAdapter {
    private final GuidTwoFragment fragment;

    GuidTwoScaleXListener(GuidTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuidAnims.showTarget(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GuidAnims.startTip(fragment.bottomTipView);
    }
}
