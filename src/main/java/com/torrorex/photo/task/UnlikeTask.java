package com.torrorex.photo.task;

import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * Clears the like of the chosen items; each is then announced as unliked (event 4).
 */
public class UnlikeTask extends MediaBatchTask {

    public UnlikeTask(String tag, List<MediaItem> items, int count) {
        super(tag, items, count, false);
    }

    @Override
    boolean process(MediaItem item) {
        ImageFileDeleter.removeLike(item);
        item.liked = false;
        item.likeChecked = true;
        return true;
    }

    @Override
    void applyResults() {
        for (MediaItem item : done) {
            new MediaEvent(MediaEvent.TYPE_UNLIKED, item).post();
        }
    }
}
