package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Unliking of the selected favourites confirmed: the unlike task starts.
 */
class UnlikeConfirmListener implements LoadingDialog2.ConfirmCallback {

    private final LikeActivity activity;

    UnlikeConfirmListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.startUnlikeTask();
    }
}
