package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.ViewAnimListener;

/**
 * The recently added screen's second tool bar has slid away: its dimmed root goes too.
 */
class RecentAddMoreToolerHideCallback extends ViewAnimListener {

    private final RecentAddActivity activity;

    RecentAddMoreToolerHideCallback(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGone(View layout) {
        activity.layout_album_more_tooler_root.setVisibility(View.GONE);
    }
}
