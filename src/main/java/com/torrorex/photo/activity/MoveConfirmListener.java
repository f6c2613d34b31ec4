package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The folder picked in the pager's folder list: the current item goes there (moveMedia).
 */
class MoveConfirmListener implements LoadingDialog2.ConfirmCallback {

    private final MediaPagerActivity activity;

    MoveConfirmListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean isCopy, Object folder) {
        if (folder != null) {
            activity.moveMedia((String) folder);
        }
    }
}
