package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread once the liked media are read: the loading dialog goes and the grid (or the
 * empty notice) is shown.
 */
class LikeHandler extends Handler {

    static final int MSG_LOADED = 1;

    private final LikeActivity activity;

    LikeHandler(LikeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOADED && !activity.isFinishing()) {
            activity.mediaItems = (java.util.List<com.torrorex.photo.media.MediaItem>) msg.obj;
            activity.operationDialog.dismiss();
            activity.refreshContentState();
        }
    }
}
