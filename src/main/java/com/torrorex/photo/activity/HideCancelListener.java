package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Hiding of the pager's current item declined: the page is shown again as it was (title, like
 * mark, labels).
 */
class HideCancelListener implements LoadingDialog2.ConfirmCallback {

    private final MediaPagerActivity activity;

    HideCancelListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.refreshCurrent();
    }
}
