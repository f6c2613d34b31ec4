package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.R;
import com.torrorex.photo.util.ToastUtils;

import java.io.File;

/**
 * SkinActivity's main-thread handler. what 1: WhiteningThread finished, show skinBitmap; what 2:
 * SaveSkinThread's result, the saved file or null.
 */
class SkinHandler extends Handler {
    static final int MSG_RENDERED = 1;
    static final int MSG_SAVED = 2;

    private final SkinActivity activity;

    SkinHandler(SkinActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case MSG_RENDERED:
                activity.isBusy = false;
                if (activity.photoView != null && activity.skinBitmap != null && !activity.skinBitmap.isRecycled()) {
                    activity.photoView.setImageBitmap(activity.skinBitmap);
                }
                break;
            case MSG_SAVED:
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
