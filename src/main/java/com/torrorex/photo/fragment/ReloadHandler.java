package com.torrorex.photo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MediaFragment's handler (on the main thread): a message (e.g. the media store's MediaUtils.MSG_MEDIA_UPDATED) reloads the lists.
 */
class ReloadHandler extends Handler {
    private final MediaFragment fragment;

    ReloadHandler(MediaFragment fragment) {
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
