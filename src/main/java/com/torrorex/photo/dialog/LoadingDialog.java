package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrorex.photo.R;

/**
 * A small spinner with a line of text ("loading…" unless a message is set), shown while work
 * runs.
 */
public class LoadingDialog extends BaseDialog {

    private TextView tvMessage;

    private CharSequence message;

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tvMessage = (TextView) findViewById(R.id.tv_loading_message);
        applyMessage();
    }

    /**
     * The text under the spinner; null shows the default "loading" text.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        applyMessage();
    }

    private void applyMessage() {
        if (tvMessage != null) {
            tvMessage.setText(message == null ? mContext.getString(R.string.txt_loading) : message);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }
}
