package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Deletion of the selected favourites confirmed: the delete task starts.
 */
class DeleteDialogListener2 implements LoadingDialog2.ConfirmCallback {

    private final LikeActivity activity;

    DeleteDialogListener2(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.startDeleteTask(activity.mediaItems);
    }
}
