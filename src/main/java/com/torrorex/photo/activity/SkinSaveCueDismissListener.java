package com.torrorex.photo.activity;

import android.content.DialogInterface;

/**
 * Closing of SkinActivity's "save changes?" prompt: save starts the save, anything else leaves.
 */
class SkinSaveCueDismissListener implements DialogInterface.OnDismissListener {
    private final SkinActivity activity;

    SkinSaveCueDismissListener(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.saveCueDialog != null && activity.saveCueDialog.saved) {
            activity.saveSkin();
        } else {
            activity.finish();
        }
    }
}
