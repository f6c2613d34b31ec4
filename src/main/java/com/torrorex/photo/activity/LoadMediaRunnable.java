package com.torrorex.photo.activity;

import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.PageId;

import java.util.ArrayList;
import java.util.List;

/**
 * Off the main thread: the liked media, newest first (the favourites page's kept list when there
 * is one), handed to the screen's handler.
 */
class LoadMediaRunnable implements Runnable {

    private final LikeActivity activity;

    LoadMediaRunnable(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<MediaItem> liked = AppStateUtils.getData(PageId.Like);
        if (liked == null) {
            liked = new ArrayList<MediaItem>();
            List<MediaItem> all = MediaUtils.loadMedias(false);
            if (all != null) {
                for (MediaItem item : all) {
                    item.likeChecked = true;
                    item.liked = ImageFileDeleter.isLiked(item);
                    if (item.liked) {
                        item.selected = false;
                        liked.add(item);
                    }
                }
            }
            AppStateUtils.setData(PageId.Like, liked);
        }
        activity.handler.obtainMessage(LikeHandler.MSG_LOADED, liked).sendToTarget();
    }
}
