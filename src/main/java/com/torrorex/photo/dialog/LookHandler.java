package com.torrorex.photo.dialog;

import android.view.View;

/**
 * A tap outside the share targets (on the dialog's root) closes the share dialog.
 */
class LookHandler implements View.OnClickListener {

    private final ShareDialog dialog;

    LookHandler(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
