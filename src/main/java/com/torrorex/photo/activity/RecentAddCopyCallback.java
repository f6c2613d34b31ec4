package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The folder picked to copy the selected recently added media into: the copy task starts.
 */
class RecentAddCopyCallback implements LoadingDialog2.ConfirmCallback {

    private final RecentAddActivity activity;

    RecentAddCopyCallback(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param != null) {
            activity.copyMedias(activity.mediaList, (String) param);
        }
    }
}
