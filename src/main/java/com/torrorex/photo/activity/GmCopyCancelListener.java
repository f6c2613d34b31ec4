package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The grid screen's pager question was declined: its "more" panel closes.
 */
class GmCopyCancelListener implements LoadingDialog2.ConfirmCallback {

    private final GmGridWithPagerActivity activity;

    GmCopyCancelListener(GmGridWithPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.closeMoreTooler();
    }
}
