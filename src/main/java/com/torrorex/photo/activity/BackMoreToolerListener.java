package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.ViewAnimListener;

/**
 * The pager's "more" panel, closed by the back key: once it has slid away its dimmed root goes too.
 */
class BackMoreToolerListener extends ViewAnimListener {

    private final MediaPagerActivity activity;

    BackMoreToolerListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGone(View layout) {
        activity.layout_image_more_tooler_root.setVisibility(View.GONE);
    }
}
