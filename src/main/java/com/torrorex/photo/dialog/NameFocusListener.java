package com.torrorex.photo.dialog;

import android.view.View;

/**
 * The name field's clear button is visible only while the field has focus.
 */
class NameFocusListener implements View.OnFocusChangeListener {

    private final NewFolderDialog dialog;

    NameFocusListener(NewFolderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        dialog.btn_empty.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
