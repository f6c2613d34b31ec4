package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.R;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;

/**
 * LightActivity's main-thread handler. what 1: a new preview bitmap (msg.obj) to show; what 2:
 * SaveThread's result, the saved file or null.
 */
class ResultHandler extends Handler {
    static final int MSG_PREVIEW = 1;
    static final int MSG_SAVED = 2;

    private final LightActivity activity;

    ResultHandler(LightActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PREVIEW:
                if (activity.photoView != null && msg.obj instanceof Bitmap) {
                    activity.photoView.setImageBitmap((Bitmap) msg.obj);
                }
                break;
            case MSG_SAVED:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                if (msg.obj instanceof File) {
                    activity.finish();
                } else {
                    ToastUtils.show(activity, activity.getString(R.string.tip_save_fail));
                }
                break;
            default:
                break;
        }
    }
}
