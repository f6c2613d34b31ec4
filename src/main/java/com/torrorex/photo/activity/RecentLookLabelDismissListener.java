package com.torrorex.photo.activity;

import android.content.DialogInterface;

import com.torrorex.photo.dialog.LableEditDialog;

/**
 * The new-label box of the recently viewed screen is closed: a confirmed label goes on the selection.
 */
class RecentLookLabelDismissListener implements DialogInterface.OnDismissListener {

    private final RecentLookActivity activity;
    private final LableEditDialog dialog;

    RecentLookLabelDismissListener(RecentLookActivity activity, LableEditDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (dialog.confirmed && dialog.label != null) {
            activity.onLabelSelected(dialog.label);
        }
    }
}
