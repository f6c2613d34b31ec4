package com.torrorex.photo.activity;

import android.content.DialogInterface;

/**
 * The caption box is closed: a new non-empty caption goes under the picture and marks the work
 * as changed.
 */
class EditDialogDismissListener implements DialogInterface.OnDismissListener {

    private final MovieActivity activity;

    EditDialogDismissListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String text = activity.editDialog.text;
        if (text != null && text.length() > 0 && !text.equals(activity.caption)) {
            activity.caption = text;
            activity.tv_text.setText(text);
            activity.hasChanges = true;
        }
    }
}
