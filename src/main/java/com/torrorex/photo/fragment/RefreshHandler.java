package com.torrorex.photo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MediaFragment's handler for library updates that arrive while it is paused (see UpdateRunnable); a message reloads the lists.
 */
class RefreshHandler extends Handler {
    private final MediaFragment fragment;

    RefreshHandler(MediaFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.reloadData();
        }
    }
}
