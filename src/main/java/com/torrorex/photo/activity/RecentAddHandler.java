package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * On the main thread once the recently added media are read: the loading dialog goes and the grid
 * (or the empty notice) is shown.
 */
class RecentAddHandler extends Handler {

    static final int MSG_LOADED = 1;

    private final RecentAddActivity activity;

    RecentAddHandler(RecentAddActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOADED && !activity.isFinishing()) {
            activity.mediaList = (List<MediaItem>) msg.obj;
            activity.loadingDialog.dismiss();
            activity.refreshView();
        }
    }
}
