package com.torrorex.photo.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torrorex.photo.R;

/**
 * Busy indicator of the editor screens: a spinner with an optional message, not cancelable.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.editmod_dialog_loading);
        setCancelable(false);
        messageView = (TextView) findViewById(R.id.editmod_loading_text);
    }

    /** Shows the dialog (or updates its message); an empty message shows the spinner only. */
    public void showLoading(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
