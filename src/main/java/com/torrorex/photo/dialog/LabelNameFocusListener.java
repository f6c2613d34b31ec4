package com.torrorex.photo.dialog;

import android.view.View;
import android.view.WindowManager;

/**
 * Brings up the soft keyboard when the label-name field gets focus.
 */
class LabelNameFocusListener implements View.OnFocusChangeListener {

    private final NewLabelDialog dialog;

    LabelNameFocusListener(NewLabelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }
}
