package com.torrorex.photo.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the label field only while it holds text.
 */
class LabelTextWatcher implements TextWatcher {

    private final LableEditDialog dialog;

    LabelTextWatcher(LableEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.btn_empty.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
