package com.torrorex.photo.activity;

import android.content.DialogInterface;

import com.torrorex.photo.dialog.SaveCueDialog;

/**
 * Closing of RotateActivity's "save changes?" prompt: save starts the save, anything else leaves.
 */
class SaveDismissListener implements DialogInterface.OnDismissListener {
    private final RotateActivity activity;

    SaveDismissListener(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.saveDialog != null && activity.saveDialog.saved) {
            activity.saveRotation();
        } else {
            activity.finish();
        }
    }
}
