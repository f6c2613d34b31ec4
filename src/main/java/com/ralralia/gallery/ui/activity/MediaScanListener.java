package com.ralralia.gallery.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * The camera shot has been added to the media store (called on a scanner thread): rescan the
 * albums on the main thread so it shows in Recent.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    private final ActivityHandler handler;

    public MediaScanListener(GalleryCateActivity activity) {
        handler = new ActivityHandler(activity);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        handler.sendEmptyMessage(ActivityHandler.MSG_RELOAD_PHOTOS);
    }
}
