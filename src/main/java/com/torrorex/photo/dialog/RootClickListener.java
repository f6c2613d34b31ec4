package com.torrorex.photo.dialog;

import android.view.View;

/**
 * A tap on the progress dialog cancels it when it was opened as cancelable.
 */
class RootClickListener implements View.OnClickListener {

    private final ProcessDialog dialog;

    RootClickListener(ProcessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelable) {
            dialog.cancel();
        }
    }
}
