package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.ViewAnimListener;

/**
 * The favourites screen's second tool bar has slid away: its dimmed root goes too.
 */
class LikeMoreToolerRootHideListener extends ViewAnimListener {

    private final LikeActivity activity;

    LikeMoreToolerRootHideListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGone(View layout) {
        activity.layout_album_more_tooler_root.setVisibility(View.GONE);
    }
}
