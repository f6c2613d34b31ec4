package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The folder picked to move the selected recently viewed media into: the move task starts.
 */
class MoveDialogCallback implements LoadingDialog2.ConfirmCallback {

    private final RecentLookActivity activity;

    MoveDialogCallback(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param != null) {
            activity.moveMedias(activity.pictures, (String) param);
        }
    }
}
