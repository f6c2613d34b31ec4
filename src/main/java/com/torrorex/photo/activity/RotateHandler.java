package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.R;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;

/**
 * RotateActivity's main-thread handler: SaveRunnable reports the saved file (or null) here; the
 * dialog closes and the screen closes on success or shows a toast on failure.
 */
class RotateHandler extends Handler {
    static final int MSG_SAVED = 1;

    private final RotateActivity activity;

    RotateHandler(RotateActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SAVED) {
            return;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (msg.obj instanceof File) {
            activity.finish();
        } else {
            ToastUtils.show(activity, activity.getString(R.string.tip_save_fail));
        }
    }
}
