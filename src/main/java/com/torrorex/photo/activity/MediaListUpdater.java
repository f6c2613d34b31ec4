package com.torrorex.photo.activity;

import com.torrorex.photo.MediaDataManager;

/**
 * On the main thread after the media store was read again: the pager shows the whole new list,
 * or closes when it is empty.
 */
class MediaListUpdater implements Runnable {

    private final MediaPagerActivity activity;

    MediaListUpdater(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaList = MediaDataManager.getInstance().getAllMedia();
        HiddenListUpdater.show(activity);
    }
}
