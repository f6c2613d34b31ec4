package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

import com.torrorex.photo.editor.dialog.TextInputDialog;

/**
 * Closing of the text entry of DecalsActivity: the text entered (the placeholder when left empty)
 * becomes the text of the text layer being edited. Cancel changes nothing.
 */
class EditTextDismissListener implements DialogInterface.OnDismissListener {

    private final DecalsActivity activity;
    private final String placeholder;

    EditTextDismissListener(DecalsActivity activity, String placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String text = ((TextInputDialog) dialog).getText();
        if (text == null || activity.textView == null) {
            return;
        }
        if (text.trim().isEmpty()) {
            text = placeholder;
        }
        activity.textView.text = text;
        activity.showTextItem(activity.textView.textKey, true);
        activity.hasChanges = true;
    }
}
