package com.torrorex.photo.decorate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner with an optional message. The forms with an id and a time start a BaseTask: when the
 * dialog is still up after timeoutMs (0 = never) the TaskListener gets onTaskError(task, id).
 * Cancelling it (back key) calls the given OnCancelListener.
 */
public class LoadingDialog {
    private final Context context;
    private Dialog dialog;
    private TextView messageView;
    private BaseTask timeoutTask;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    private void ensureDialog() {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xEE222222);
        bg.setCornerRadius(pad / 2f);
        layout.setBackgroundDrawable(bg);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(pad, 0, 0, 0);
        layout.addView(messageView);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        show((String) null);
    }

    public void show(String message) {
        showDialog(message, null);
        stopTimeout();
    }

    public void show(int id, int timeoutMs, DialogInterface.OnCancelListener cancelListener, BaseTask.TaskListener taskListener) {
        show(null, id, timeoutMs, cancelListener, taskListener);
    }

    public void show(String message, int id, int timeoutMs, DialogInterface.OnCancelListener cancelListener,
                     BaseTask.TaskListener taskListener) {
        showDialog(message, cancelListener);
        stopTimeout();
        timeoutTask = new BaseTask(id, new TimeoutRelay(taskListener));
        timeoutTask.start(timeoutMs);
    }

    private void showDialog(String message, final DialogInterface.OnCancelListener cancelListener) {
        ensureDialog();
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                stopTimeout();
                if (cancelListener != null) {
                    cancelListener.onCancel(d);
                }
            }
        });
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        stopTimeout();
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopTimeout() {
        if (timeoutTask != null) {
            timeoutTask.stop();
            timeoutTask = null;
        }
    }

    /** Closes the dialog before handing the timeout on. */
    private class TimeoutRelay implements BaseTask.TaskListener {
        private final BaseTask.TaskListener target;

        TimeoutRelay(BaseTask.TaskListener target) {
            this.target = target;
        }

        @Override
        public void onTaskError(BaseTask task, int code) {
            timeoutTask = null;
            dismiss();
            if (target != null) {
                target.onTaskError(task, code);
            }
        }
    }
}
