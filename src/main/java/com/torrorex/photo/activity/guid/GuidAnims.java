package com.torrorex.photo.activity.guid;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.torrorex.photo.R;

/** Helpers of the guide pages' animation listeners. */
final class GuidAnims {
    private GuidAnims() {
    }

    /** The view an animator moves becomes visible as it starts (the pages hide them first). */
    static void showTarget(Animator animation) {
        if (animation instanceof ObjectAnimator) {
            Object target = ((ObjectAnimator) animation).getTarget();
            if (target instanceof View) {
                ((View) target).setVisibility(View.VISIBLE);
            }
        }
    }

    /** The "swipe up" arrow at the bottom of a page starts blinking. */
    static void startTip(ImageView tip) {
        if (tip == null) {
            return;
        }
        if (!(tip.getDrawable() instanceof AnimationDrawable)) {
            tip.setImageResource(R.drawable.down_tip_anim);
        }
        Drawable drawable = tip.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
