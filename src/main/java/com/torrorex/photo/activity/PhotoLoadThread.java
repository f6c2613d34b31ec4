package com.torrorex.photo.activity;

/**
 * Off the main thread: the picker's pictures are read and handed over one by one.
 */
class PhotoLoadThread implements Runnable {

    private final MediaActivity activity;

    PhotoLoadThread(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isAppInForeground();
    }
}
