package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The last of the four photos slides in: it is shown as it starts; at the end the swipe-up arrow blinks. */
class FirstAnimEndListener extends AnimatorListenerAdapter {
    private final GuidFirstFragment fragment;

    FirstAnimEndListener(GuidFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuidAnims.showTarget(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GuidAnims.startTip(fragment.bottomTipImage);
    }
}
