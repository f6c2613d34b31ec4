package com.torrorex.photo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AlbumDateFragment's handler (on the main thread): any message redraws the date grid.
 */
class PhotoHandler extends Handler {
    private final AlbumDateFragment fragment;

    PhotoHandler(AlbumDateFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.refreshAfterChange();
        }
    }
}
