package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.ViewAnimListener;

/**
 * The recently added screen's second tool bar has slid in: its actions appear, collage and picture
 * show only when at least two pictures are selected.
 */
class RecentAddMoreToolerShowCallback extends ViewAnimListener {

    private final RecentAddActivity activity;
    private final int pictureCount;

    RecentAddMoreToolerShowCallback(RecentAddActivity activity, int pictureCount) {
        this.activity = activity;
        this.pictureCount = pictureCount;
    }

    @Override
    public void onVisible(View layout) {
        activity.layout_move.setVisibility(View.VISIBLE);
        activity.layout_copy.setVisibility(View.VISIBLE);
        activity.layout_add_tag.setVisibility(View.VISIBLE);
        activity.layout_share.setVisibility(View.VISIBLE);
        int collage = pictureCount >= 2 ? View.VISIBLE : View.GONE;
        activity.layout_collage.setVisibility(collage);
        activity.layout_pic_show.setVisibility(collage);
    }
}
