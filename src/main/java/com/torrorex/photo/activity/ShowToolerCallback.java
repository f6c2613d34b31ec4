package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.ViewAnimListener;

/**
 * The recently viewed screen's tool bar is in: the grid ends above it.
 */
class ShowToolerCallback extends ViewAnimListener {

    private final RecentLookActivity activity;

    ShowToolerCallback(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisible(View layout) {
        activity.setGridBottomMargin(layout.getHeight());
    }
}
