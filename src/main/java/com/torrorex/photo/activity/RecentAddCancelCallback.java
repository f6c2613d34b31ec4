package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The progress of a task of the recently added screen was cancelled: the task stops.
 */
class RecentAddCancelCallback implements LoadingDialog2.ConfirmCallback {

    private final RecentAddActivity activity;

    RecentAddCancelCallback(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.cancelCurrentTask();
    }
}
