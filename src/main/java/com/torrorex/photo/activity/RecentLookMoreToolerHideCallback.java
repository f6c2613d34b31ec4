package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.ViewAnimListener;

/**
 * The recently viewed screen's second tool bar has slid away: its dimmed root goes too.
 */
class RecentLookMoreToolerHideCallback extends ViewAnimListener {

    private final RecentLookActivity activity;

    RecentLookMoreToolerHideCallback(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGone(View layout) {
        activity.layout_album_more_tooler_root.setVisibility(View.GONE);
    }
}
