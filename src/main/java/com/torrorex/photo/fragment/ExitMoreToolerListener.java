package com.torrorex.photo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Leaving select mode with the extended toolbar open: once it has slid away, its root is hidden.
 */
class ExitMoreToolerListener extends AnimatorListenerAdapter {
    private final AlbumBaseFragment fragment;

    ExitMoreToolerListener(AlbumBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The views are gone again once the fragment's view was destroyed.
        if (fragment.layout_album_more_tooler_root != null) {
            fragment.layout_album_more_tooler_root.setVisibility(View.GONE);
        }
    }
}
