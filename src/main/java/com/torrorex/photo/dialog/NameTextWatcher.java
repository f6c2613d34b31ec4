package com.torrorex.photo.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Marks the name as edited and shows the clear button only while the field holds text.
 */
class NameTextWatcher implements TextWatcher {

    private final NewFolderDialog dialog;

    NameTextWatcher(NewFolderDialog dialog) {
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
        dialog.changed = true;
        dialog.btn_empty.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
