package com.torrorex.photo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AlbumLookFragment's handler (on the main thread): any message rebinds the list.
 */
class LookHandler extends Handler {
    private final AlbumLookFragment fragment;

    LookHandler(AlbumLookFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.updateMediaTabs();
        }
    }
}
