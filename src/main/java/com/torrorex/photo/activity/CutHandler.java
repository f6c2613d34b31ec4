package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.R;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;

/**
 * CutActivity's main-thread handler: SaveCropTask reports the saved file (or null) here, the
 * saving dialog closes, and the screen closes on success or shows a toast on failure.
 */
class CutHandler extends Handler {
    static final int MSG_SAVED = 1;

    private final CutActivity activity;

    CutHandler(CutActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SAVED) {
            return;
        }
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (msg.obj instanceof File) {
            activity.finish();
        } else {
            ToastUtils.show(activity, activity.getString(R.string.tip_save_fail));
        }
    }
}
