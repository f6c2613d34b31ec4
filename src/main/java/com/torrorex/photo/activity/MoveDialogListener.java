package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The folder picked to move the selected favourites into: the move task starts.
 */
class MoveDialogListener implements LoadingDialog2.ConfirmCallback {

    private final LikeActivity activity;

    MoveDialogListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param != null) {
            activity.startMoveTask(activity.mediaItems, (String) param);
        }
    }
}
