package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The welcome satellite slides in: it is shown and animated while it moves, then it lands (the ufo
 * picture) and the guide is told the welcome is over.
 */
class GuidWelcomeSlideListener extends AnimatorListenerAdapter {
    private final GuidWelcomeFragment fragment;

    GuidWelcomeSlideListener(GuidWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (fragment.satelliteContainer != null) {
            fragment.satelliteContainer.setVisibility(View.VISIBLE);
        }
        if (fragment.satelliteImage != null && fragment.satelliteAnimation != null) {
            fragment.satelliteImage.setImageDrawable(fragment.satelliteAnimation);
            fragment.satelliteAnimation.start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.satelliteAnimation != null) {
            fragment.satelliteAnimation.stop();
        }
        if (fragment.satelliteImage != null && fragment.ufoDrawable != null) {
            fragment.satelliteImage.setImageDrawable(fragment.ufoDrawable);
        }
        if (fragment.listener != null) {
            fragment.listener.onWelcomeFinished();
        }
    }
}
