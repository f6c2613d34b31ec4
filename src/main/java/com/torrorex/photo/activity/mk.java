package com.torrorex.photo.activity;

import android.view.View;

/**
 * The recently added screen's back button.
 */
class mk implements View.OnClickListener {

    private final RecentAddActivity activity;

    mk(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
