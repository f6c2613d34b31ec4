package com.torrorex.photo.activity;

import android.view.View;

/**
 * The favourites screen's back button.
 */
class BackButtonListener implements View.OnClickListener {

    private final LikeActivity activity;

    BackButtonListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
