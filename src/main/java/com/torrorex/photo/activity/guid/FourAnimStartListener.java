package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The bottom text grows into view: it is shown as its animation starts. */
class FourAnimStartListener extends AnimatorListenerAdapter {
    private final GuidFourFragment fragment;

    FourAnimStartListener(GuidFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GuidAnims.showTarget(animation);
    }
}
