package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Deletion of the selected favourites confirmed: the delete task starts.
 */
class LikeDeleteDialogListener implements LoadingDialog2.ConfirmCallback {

    private final LikeActivity activity;

    LikeDeleteDialogListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.startDeleteTask(activity.mediaItems);
    }
}
