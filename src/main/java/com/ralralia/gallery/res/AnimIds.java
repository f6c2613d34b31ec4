package com.ralralia.gallery.res;

import com.ralralia.myphoto.R;

/**
 * Fragment animations of the gallery picker. Handed on from the generated R.
 */
public final class AnimIds {
    public static final int center_to_left_anim = R.anim.center_to_left_anim;
    public static final int center_to_right_anim = R.anim.center_to_right_anim;
    public static final int right_to_center_anim = R.anim.right_to_center_anim;

    private AnimIds() {
    }
}
