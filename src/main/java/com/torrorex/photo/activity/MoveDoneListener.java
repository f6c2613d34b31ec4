package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The progress of a move/copy/rename was cancelled by the user: the task is stopped.
 */
class MoveDoneListener implements LoadingDialog2.ConfirmCallback {

    private final MediaPagerActivity activity;

    MoveDoneListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.cancelTask();
    }
}
