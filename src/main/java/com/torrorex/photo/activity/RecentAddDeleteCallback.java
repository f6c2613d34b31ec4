package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Deletion of the selected recently added media confirmed: the delete task starts.
 */
class RecentAddDeleteCallback implements LoadingDialog2.ConfirmCallback {

    private final RecentAddActivity activity;

    RecentAddDeleteCallback(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.deleteMedias(activity.mediaList);
    }
}
