package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Hiding the picked pictures confirmed: the hide (or decoy) task starts.
 */
class CollageStartCallback implements LoadingDialog2.ConfirmCallback {

    private final MediaActivity activity;

    CollageStartCallback(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.startPhotoTask();
    }
}
