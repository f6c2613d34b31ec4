package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The progress of a favourites task was cancelled: the task stops.
 */
class TaskFinishCallback implements LoadingDialog2.ConfirmCallback {

    private final LikeActivity activity;

    TaskFinishCallback(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.cancelCurrentTask();
    }
}
