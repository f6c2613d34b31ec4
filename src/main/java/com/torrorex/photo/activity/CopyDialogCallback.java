package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The folder picked to copy the selected recently viewed media into: the copy task starts.
 */
class CopyDialogCallback implements LoadingDialog2.ConfirmCallback {

    private final RecentLookActivity activity;

    CopyDialogCallback(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param != null) {
            activity.copyMedias(activity.pictures, (String) param);
        }
    }
}
