package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The second photo slides in: it is shown as its animation starts. */
class Image1AnimListener extends AnimatorListenerAdapter {
    private final GuidFirstFragment fragment;

    Image1AnimListener(GuidFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuidAnims.showTarget(animation);
    }
}
