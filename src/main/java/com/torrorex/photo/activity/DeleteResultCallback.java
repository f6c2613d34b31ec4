package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Deletion of the selected recently viewed media confirmed: the delete task starts.
 */
class DeleteResultCallback implements LoadingDialog2.ConfirmCallback {

    private final RecentLookActivity activity;

    DeleteResultCallback(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.deleteMedias(activity.pictures);
    }
}
