package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.ViewAnimListener;

/**
 * The pager's "more" panel has slid in: its actions, kept invisible during the slide, appear.
 */
class ShowMoreToolerListener extends ViewAnimListener {

    private final MediaPagerActivity activity;

    ShowMoreToolerListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisible(View layout) {
        activity.layout_move.setVisibility(View.VISIBLE);
        activity.layout_copy.setVisibility(View.VISIBLE);
        activity.layout_rename.setVisibility(View.VISIBLE);
        activity.layout_wallpaper.setVisibility(View.VISIBLE);
        activity.layout_share.setVisibility(View.VISIBLE);
        activity.layout_info.setVisibility(View.VISIBLE);
    }
}
