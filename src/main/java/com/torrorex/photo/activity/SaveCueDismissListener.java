package com.torrorex.photo.activity;

import android.content.DialogInterface;

import com.torrorex.photo.dialog.SaveCueDialog;

/**
 * Closing of the "save changes?" prompt of the photo editors (Cut, Filter, Light, Movie): the
 * save button starts the editor's own save, any other way out leaves without saving.
 */
class SaveCueDismissListener implements DialogInterface.OnDismissListener {
    private final BaseActivity activity;

    SaveCueDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!(dialog instanceof SaveCueDialog) || !((SaveCueDialog) dialog).saved) {
            activity.finish();
            return;
        }
        if (activity instanceof CutActivity) {
            ((CutActivity) activity).saveCrop();
        } else if (activity instanceof FilterActivity) {
            ((FilterActivity) activity).saveImage();
        } else if (activity instanceof LightActivity) {
            ((LightActivity) activity).save();
        } else if (activity instanceof MovieActivity) {
            ((MovieActivity) activity).cropAndSave();
        }
    }
}
