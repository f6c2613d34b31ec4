package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The photos slide in: they are shown as the animation starts; at the end the swipe-up arrow blinks. */
class FiveAnimEndListener extends AnimatorListenerAdapter {
    private final GuidFiveFragment fragment;

    FiveAnimEndListener(GuidFiveFragment fragment) {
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
