package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The season chart slides in: it is shown as its animation starts. */
class GuidThreeSlideListener extends AnimatorListenerAdapter {
    private final GuidThreeFragment fragment;

    GuidThreeSlideListener(GuidThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuidAnims.showTarget(animation);
    }
}
