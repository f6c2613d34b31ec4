package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.ViewAnimListener;

/**
 * The favourites screen's tool bar is in: the grid ends above it.
 */
class ShowAlbumToolerCallback extends ViewAnimListener {

    private final LikeActivity activity;

    ShowAlbumToolerCallback(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisible(View layout) {
        activity.setGridBottomMargin(layout.getHeight());
    }
}
