package com.torrorex.photo.activity;

import android.view.View;

/**
 * Tap on a page of the grid screen's pager: shows or hides its bars.
 */
class PagerTapListener implements View.OnClickListener {

    private final GmGridWithPagerActivity activity;

    PagerTapListener(GmGridWithPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleToolbar();
    }
}
