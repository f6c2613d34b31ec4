package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Hiding of the pager's current item confirmed: the hide task starts.
 */
class HideConfirmListener implements LoadingDialog2.ConfirmCallback {

    private final MediaPagerActivity activity;

    HideConfirmListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.startHideTask();
    }
}
