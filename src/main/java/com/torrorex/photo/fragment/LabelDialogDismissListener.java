package com.torrorex.photo.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torrorex.photo.dialog.LableEditDialog;

/** The new-label dialog closed: a saved, non-empty label is added to the selected items. */
class LabelDialogDismissListener implements DialogInterface.OnDismissListener {
    private final AlbumBaseFragment fragment;
    private final LableEditDialog dialog;

    LabelDialogDismissListener(AlbumBaseFragment fragment, LableEditDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (dialog.confirmed && !TextUtils.isEmpty(dialog.label)) {
            fragment.onLabelSelected(dialog.label);
        }
    }
}
