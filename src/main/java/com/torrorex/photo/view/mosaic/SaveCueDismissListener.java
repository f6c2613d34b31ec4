package com.torrorex.photo.view.mosaic;

import android.content.DialogInterface;

/**
 * Closing of MosaicActivity's "save changes?" prompt: save starts the save, anything else leaves.
 */
class SaveCueDismissListener implements DialogInterface.OnDismissListener {
    private final MosaicActivity activity;

    SaveCueDismissListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.saveCueDialog != null && activity.saveCueDialog.saved) {
            activity.saveMosaic();
        } else {
            activity.finish();
        }
    }
}
