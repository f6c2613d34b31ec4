package com.torrorex.photo.activity;

import android.content.DialogInterface;

/**
 * The rename box is gone (renamed or not): the page is shown again with its current title.
 */
class RenameCancelListener implements DialogInterface.OnDismissListener {

    private final MediaPagerActivity activity;

    RenameCancelListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.refreshCurrent();
    }
}
