package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

import com.torrorex.photo.editor.dialog.TextInputDialog;

/**
 * Closing of the text entry of DecalsTextActivity: the text entered (the placeholder when left
 * empty) becomes the text of the text layer being edited. Cancel changes nothing.
 */
class TextEditDismissListener implements DialogInterface.OnDismissListener {

    private final DecalsTextActivity activity;
    private final String placeholder;

    TextEditDismissListener(DecalsTextActivity activity, String placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String text = ((TextInputDialog) dialog).getText();
        if (text == null || activity.decalView == null) {
            return;
        }
        if (text.trim().isEmpty()) {
            text = placeholder;
        }
        activity.decalView.text = text;
        activity.showTextShape(activity.decalView.textKey, true);
        activity.modified = true;
    }
}
