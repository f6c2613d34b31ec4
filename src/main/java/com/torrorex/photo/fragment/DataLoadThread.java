package com.torrorex.photo.fragment;

import android.os.Handler;
import android.os.Looper;

import com.torrorex.photo.util.MediaUtils;

/**
 * MediaFragment's load on each resume: the library is read from the media store if that has not
 * happened yet, then, on the UI thread, the wait dialog closes and the lists are rebuilt.
 */
class DataLoadThread extends Thread {
    private final MediaFragment fragment;

    DataLoadThread(MediaFragment fragment) {
        super("media-load");
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MediaUtils.loadMedias(false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.waitDialog != null) {
                    fragment.waitDialog.dismiss();
                }
                if (fragment.isAdded() && fragment.getView() != null) {
                    fragment.reloadData();
                }
            }
        });
    }
}
