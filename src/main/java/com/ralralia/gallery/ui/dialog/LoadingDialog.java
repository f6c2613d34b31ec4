package com.ralralia.gallery.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A spinner shown while the gallery server is asked. If it is still showing after the time-out,
 * it closes and tells its OnTimeoutListener, with the id of the request it was shown for.
 */
public class LoadingDialog extends Dialog {

    public interface OnTimeoutListener {
        void onTimeout(LoadingDialog dialog, int type);
    }

    private final int timeoutMs;
    private int requestId;
    private OnTimeoutListener timeoutListener;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
                if (timeoutListener != null) {
                    timeoutListener.onTimeout(LoadingDialog.this, requestId);
                }
            }
        }
    };

    /**
     * @param requestId id handed back on time-out (until setRequestId changes it)
     * @param timeoutMs time-out in ms; 0 or less = none
     */
    public LoadingDialog(Context context, int requestId, int timeoutMs) {
        super(context);
        this.requestId = requestId;
        this.timeoutMs = timeoutMs;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    public void setOnTimeoutListener(OnTimeoutListener listener) {
        this.timeoutListener = listener;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            // the window is gone (activity finishing): nothing to show on
            return;
        }
        timer.removeCallbacks(timeoutTask);
        if (timeoutMs > 0) {
            timer.postDelayed(timeoutTask, timeoutMs);
        }
    }

    @Override
    public void dismiss() {
        timer.removeCallbacks(timeoutTask);
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
