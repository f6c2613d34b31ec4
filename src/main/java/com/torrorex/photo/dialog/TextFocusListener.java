package com.torrorex.photo.dialog;

import android.view.View;

/**
 * The caption's clear button is visible only while the field has focus.
 */
class TextFocusListener implements View.OnFocusChangeListener {

    private final MovieEditDialog dialog;

    TextFocusListener(MovieEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        dialog.btn_empty.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
