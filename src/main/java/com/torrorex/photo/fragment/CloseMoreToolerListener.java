package com.torrorex.photo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The close button of the extended toolbar: once it has slid away, its root is hidden.
 */
class CloseMoreToolerListener extends AnimatorListenerAdapter {
    private final AlbumBaseFragment fragment;

    CloseMoreToolerListener(AlbumBaseFragment fragment) {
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
