package com.torrorex.photo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AlbumLikeFragment's handler (on the main thread): any message rebinds the liked list.
 */
class GuidNavListener extends Handler {
    private final AlbumLikeFragment fragment;

    GuidNavListener(AlbumLikeFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.updateTitle();
        }
    }
}
