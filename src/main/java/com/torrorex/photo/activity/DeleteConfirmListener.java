package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;
import com.torrorex.photo.media.MediaItem;

/**
 * Deletion of the pager's item confirmed: that item is deleted.
 */
class DeleteConfirmListener implements LoadingDialog2.ConfirmCallback {

    private final MediaPagerActivity activity;
    private final MediaItem item;

    DeleteConfirmListener(MediaPagerActivity activity, MediaItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.deleteMediaItem(item);
    }
}
