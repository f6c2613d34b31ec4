package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.R;
import com.torrorex.photo.util.RefreshUtils;
import com.torrorex.photo.util.ToastUtils;

/**
 * The film-title maker's main-thread messages from the save: {@link #MSG_SAVED} (obj = the new
 * file's path) tells the user, has the media reloaded and closes the screen;
 * {@link #MSG_FAILED} tells the user and stays.
 */
class MovieHandler extends Handler {

    static final int MSG_SAVED = 1;
    static final int MSG_FAILED = 2;

    private final MovieActivity activity;

    MovieHandler(MovieActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (msg.what == MSG_SAVED) {
            activity.hasChanges = false;
            ToastUtils.show(activity, R.string.collage_complete);
            RefreshUtils.refresh(activity, true);
            activity.finish();
        } else if (msg.what == MSG_FAILED) {
            ToastUtils.show(activity, R.string.tip_save_fail);
        }
    }
}
