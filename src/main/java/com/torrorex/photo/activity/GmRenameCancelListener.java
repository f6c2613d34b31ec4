package com.torrorex.photo.activity;

import android.content.DialogInterface;

/**
 * The grid screen's rename box is gone: its "more" panel closes.
 */
class GmRenameCancelListener implements DialogInterface.OnDismissListener {

    private final GmGridWithPagerActivity activity;

    GmRenameCancelListener(GmGridWithPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.closeMoreTooler();
    }
}
