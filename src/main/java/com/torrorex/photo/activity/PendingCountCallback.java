package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The progress of a task of the recently viewed screen was cancelled: the task stops.
 */
class PendingCountCallback implements LoadingDialog2.ConfirmCallback {

    private final RecentLookActivity activity;

    PendingCountCallback(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.cancelTask();
    }
}
