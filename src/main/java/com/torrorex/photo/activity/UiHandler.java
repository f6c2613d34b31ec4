package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * On the main thread once the recently viewed media are read: the loading dialog goes and the grid
 * (or the empty notice) is shown.
 */
class UiHandler extends Handler {

    static final int MSG_LOADED = 1;

    private final RecentLookActivity activity;

    UiHandler(RecentLookActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOADED && !activity.isFinishing()) {
            activity.pictures = (List<MediaItem>) msg.obj;
            activity.operationDialog.dismiss();
            activity.updateView();
        }
    }
}
