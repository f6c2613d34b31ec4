package com.torrorex.photo.activity;

import android.view.View;

/**
 * Tap on a page of the full-screen pager: shows or hides the bars.
 */
class PagerCallback implements View.OnClickListener {

    private final MediaPagerActivity activity;

    PagerCallback(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleChrome();
    }
}
