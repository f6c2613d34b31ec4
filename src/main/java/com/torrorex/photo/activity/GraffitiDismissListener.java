package com.torrorex.photo.activity;

import android.content.DialogInterface;

/**
 * Closing of GraffitiActivity's "save changes?" prompt: save starts the save, anything else leaves.
 */
class GraffitiDismissListener implements DialogInterface.OnDismissListener {
    private final GraffitiActivity activity;

    GraffitiDismissListener(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.saveCueDialog != null && activity.saveCueDialog.saved) {
            activity.saveImage();
        } else {
            activity.finish();
        }
    }
}
