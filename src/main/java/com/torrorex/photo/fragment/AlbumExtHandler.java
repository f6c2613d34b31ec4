package com.torrorex.photo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AlbumExtFragment's handler (on the main thread): any message refreshes the current type page.
 */
class AlbumExtHandler extends Handler {
    private final AlbumExtFragment fragment;

    AlbumExtHandler(AlbumExtFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.setToolbarVisible(false, false);
        }
    }
}
