package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.ViewAnimListener;

/**
 * The recently added screen's tool bar is in: the grid ends above it.
 */
class RecentAddToolerShowCallback extends ViewAnimListener {

    private final RecentAddActivity activity;

    RecentAddToolerShowCallback(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisible(View layout) {
        activity.setGridBottomMargin(layout.getHeight());
    }
}
