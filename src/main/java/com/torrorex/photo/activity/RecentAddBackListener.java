package com.torrorex.photo.activity;

import android.view.View;

/**
 * The recently added screen's back button.
 */
class RecentAddBackListener implements View.OnClickListener {

    private final RecentAddActivity activity;

    RecentAddBackListener(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
