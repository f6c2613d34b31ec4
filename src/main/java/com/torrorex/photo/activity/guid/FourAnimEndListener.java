package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The photos slide in: they are shown as the animation starts; at the end the swipe-up arrow blinks. */
class FourAnimEndListener extends AnimatorListenerAdapter {
    private final GuidFourFragment fragment;

    FourAnimEndListener(GuidFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuidAnims.showTarget(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GuidAnims.startTip(fragment.tipImage);
    }
}
