package com.torrorex.photo.activity;

import android.view.View;

/**
 * The recently viewed screen's back button.
 */
class RestoreClickListener implements View.OnClickListener {

    private final RecentLookActivity activity;

    RestoreClickListener(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
