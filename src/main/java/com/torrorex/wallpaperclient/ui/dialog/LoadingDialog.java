package com.torrorex.wallpaperclient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, closed by the caller or, at the latest, after its time-out.
 */
public class LoadingDialog extends Dialog {
    private final int requestId;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final int timeoutMs;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * @param requestId id of the job it is shown for (0 = none)
     * @param timeoutMs closes itself after this long; 0 or less = never
     */
    public LoadingDialog(Context context, String message, int requestId, int timeoutMs) {
        super(context);
        this.requestId = requestId;
        this.timeoutMs = timeoutMs;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.DKGRAY);
            text.setPadding(pad, 0, 0, 0);
            layout.addView(text);
        }
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public void show() {
        super.show();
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
