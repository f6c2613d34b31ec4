package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

import java.io.File;

/**
 * The new name typed for the pager's current item (given as the new path): the rename task
 * starts with its file name.
 */
class RenameConfirmListener implements LoadingDialog2.ConfirmCallback {

    private final MediaPagerActivity activity;

    RenameConfirmListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean isCreate, Object newPath) {
        if (newPath != null) {
            activity.renameMediaTo(new File((String) newPath).getName());
        }
    }
}
