package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The photo count grows into view: it is shown as its animation starts. */
class FirstAnimStartListener extends AnimatorListenerAdapter {
    private final GuidFirstFragment fragment;

    FirstAnimStartListener(GuidFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuidAnims.showTarget(animation);
    }
}
