package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

import com.torrorex.photo.editor.dialog.ExitConfirmDialog;

/**
 * Acts on the exit dialog of an editor screen once it closes: "save" saves the screen's result,
 * "don't save" closes the screen, anything else stays.
 */
public class ExitDismissListener implements DialogInterface.OnDismissListener {

    private final BaseActivity host;

    public ExitDismissListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int result = ((ExitConfirmDialog) dialog).result;
        if (result == ExitConfirmDialog.RESULT_SAVE) {
            host.saveResult();
        } else if (result == ExitConfirmDialog.RESULT_DISCARD) {
            host.finish();
        }
    }
}
