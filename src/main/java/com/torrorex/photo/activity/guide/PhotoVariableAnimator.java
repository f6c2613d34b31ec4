package com.torrorex.photo.activity.guide;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Brings a guide page's big figure (count, percentage, season) in: it grows from half size with a
 * little overshoot while fading in.
 */
public class PhotoVariableAnimator {
    private static final long DURATION = 700;

    public PhotoVariableAnimator(Context context) {
    }

    public void start(View view, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new OvershootInterpolator());
        set.addAnimation(scale);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        set.setAnimationListener(listener);
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.startAnimation(set);
    }
}
