/*
 * Shows a progress message over an undimmed window and dismisses itself when progress reaches 100.
 * onCreate sets the starting text, calls ShowCallback.onShow, and attaches a RootClickListener to
 * the root view. After that, setProgress and setProgressText rewrite the text while the dialog is
 * showing.
 */
package com.torrorex.photo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;

public class ProcessDialog extends BaseDialog {

    @InjectView(R.id.tv_process)
    TextView tvProcess;

    @InjectView(R.id.layout_root)
    View layout_root;

    ShowCallback callback;

    boolean cancelable;

    /**
     * A value of 0 means no custom message, and onCreate then shows txt_loading.
     */
    int messageRes;

    public ProcessDialog(Context context, ShowCallback callback, boolean cancelable, int messageRes) {
        super(context, R.style.MyDialog);
        this.callback = callback;
        this.cancelable = cancelable;
        this.messageRes = messageRes;
    }

    public ProcessDialog(Context context, ShowCallback callback, boolean cancelable) {
        this(context, callback, cancelable, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_process);
        ButterKnife.inject(this);
        tvProcess.setText(messageRes == 0 ? R.string.txt_loading : messageRes);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dim flag is on but dimAmount is 0, so the area behind the dialog is not darkened.
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (callback != null) {
            callback.onShow();
        }

        layout_root.setOnClickListener(new RootClickListener(this));
    }

    /**
     * Does nothing unless the inherited showing flag is set. Example: 42 shows 42%, while 100
     * shows 100% and then dismisses.
     */
    public void setProgress(int percent) {
        if (showing) {
            tvProcess.setText(percent + "%");
            if (percent == 100) {
                dismiss();
            }
        }
    }

    public void setProgressText(String INFO, int percent) {
        if (showing) {
            // Example: Saving and 50 produce Saving(50%); 100 also dismisses.
            tvProcess.setText(INFO + "(" + percent + "%)");
            if (percent == 100) {
                dismiss();
            }
        }
    }

}
