package com.torrorex.photo.activity.guide;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Fades a guide page's picture in.
 */
public class FadeAnimator {
    private static final long DURATION = 800;

    public FadeAnimator(Context context) {
    }

    /** Starts the fade on the view; the listener (may be null) hears its start and end. */
    public void start(View view, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        Animation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(DURATION);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setAnimationListener(listener);
        view.clearAnimation();
        view.startAnimation(fade);
    }
}
