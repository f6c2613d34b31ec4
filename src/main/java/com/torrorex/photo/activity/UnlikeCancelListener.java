package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * Unliking declined: the title shows the selection again.
 */
class UnlikeCancelListener implements LoadingDialog2.ConfirmCallback {

    private final LikeActivity activity;

    UnlikeCancelListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.updateSelectionTitle();
    }
}
