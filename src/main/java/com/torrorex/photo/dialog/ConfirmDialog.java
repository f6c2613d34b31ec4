package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrorex.photo.R;

/**
 * A titled question with an OK and a cancel button (only OK when singleButton). Either button
 * closes it and tells the listener.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Told which button closed the dialog.
     */
    public interface DialogClickListener {
        void btnSure();

        void btnCancel();
    }

    private final boolean singleButton;
    private final int iconRes;
    private final int titleRes;
    private final int messageRes;
    private final int sureRes;
    private final int cancelRes;
    private CharSequence message;
    private final DialogClickListener listener;

    /**
     * @param singleButton only the OK button
     * @param iconRes      image left of the title, 0 for none
     * @param messageRes   0 when the text comes from setMessage
     * @param cancelRes    0 keeps the default "cancel" text
     */
    public ConfirmDialog(boolean singleButton, int iconRes, Context context, int titleRes, int messageRes,
                         int sureRes, int cancelRes, DialogClickListener listener) {
        super(context, R.style.MyDialog);
        this.singleButton = singleButton;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.sureRes = sureRes;
        this.cancelRes = cancelRes;
        this.listener = listener;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) findViewById(R.id.tv_content);
        TextView tvSure = (TextView) findViewById(R.id.btn_sure);
        TextView tvCancel = (TextView) findViewById(R.id.btn_cancel);
        if (titleRes != 0) {
            tvTitle.setText(titleRes);
        }
        if (iconRes != 0) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        if (message != null) {
            tvMessage.setText(message);
        } else if (messageRes != 0) {
            tvMessage.setText(messageRes);
        }
        if (sureRes != 0) {
            tvSure.setText(sureRes);
        }
        if (cancelRes != 0) {
            tvCancel.setText(cancelRes);
        }
        tvCancel.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_sure) {
            listener.btnSure();
        } else {
            listener.btnCancel();
        }
    }
}
