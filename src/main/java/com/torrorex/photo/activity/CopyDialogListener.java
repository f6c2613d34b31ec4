package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The folder picked to copy the selected favourites into: the copy task starts.
 */
class CopyDialogListener implements LoadingDialog2.ConfirmCallback {

    private final LikeActivity activity;

    CopyDialogListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param != null) {
            activity.startCopyTask(activity.mediaItems, (String) param);
        }
    }
}
