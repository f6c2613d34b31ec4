package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The folder picked to move the selected recently added media into: the move task starts.
 */
class RecentAddMoveCallback implements LoadingDialog2.ConfirmCallback {

    private final RecentAddActivity activity;

    RecentAddMoveCallback(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        if (param != null) {
            activity.moveMedias(activity.mediaList, (String) param);
        }
    }
}
