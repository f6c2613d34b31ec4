package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The chart slides in: it is shown as its animation starts. */
class GuidTwoSlideListener extends AnimatorListenerAdapter {
    private final GuidTwoFragment fragment;

    GuidTwoSlideListener(GuidTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuidAnims.showTarget(animation);
    }
}
