package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The bottom text grows into view: it is shown as its animation starts. */
class SixAnimStartListener extends AnimatorListenerAdapter {
    private final GuidSixFragment fragment;

    SixAnimStartListener(GuidSixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuidAnims.showTarget(animation);
    }
}
