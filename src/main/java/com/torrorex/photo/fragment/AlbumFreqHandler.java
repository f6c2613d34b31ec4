package com.torrorex.photo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AlbumFreqFragment's handler (on the main thread): any message redraws the grid.
 */
class AlbumFreqHandler extends Handler {
    private final AlbumFreqFragment fragment;

    AlbumFreqHandler(AlbumFreqFragment fragment) {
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
