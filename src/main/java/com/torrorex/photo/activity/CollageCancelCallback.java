package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Hiding the picked pictures declined: the picks stay and the count is shown again.
 */
class CollageCancelCallback implements LoadingDialog2.ConfirmCallback {

    private final MediaActivity activity;

    CollageCancelCallback(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.updateSelection();
    }
}
