package com.torrorex.photo.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: keeps the context it was built with and whether it is on screen.
 */
public class BaseDialog extends Dialog {

    protected Context mContext;

    /**
     * True from show() until the dialog is dismissed.
     */
    protected boolean showing;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void show() {
        super.show();
        showing = true;
    }

    @Override
    public void dismiss() {
        showing = false;
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Closes the dialog if it is on screen.
     */
    public void close() {
        dismiss();
    }
}
