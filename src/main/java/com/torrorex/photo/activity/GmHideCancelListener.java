package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/**
 * The grid screen's pager question was declined: its "more" panel closes.
 */
class GmHideCancelListener implements LoadingDialog2.ConfirmCallback {

    private final GmGridWithPagerActivity activity;

    GmHideCancelListener(GmGridWithPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean option, Object param) {
        activity.closeMoreTooler();
    }
}
