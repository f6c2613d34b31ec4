package com.torrorex.photo.task;

import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * Marks the chosen items liked in the like store; each liked item is then announced (event 8).
 */
public class LikeMediaTask extends MediaBatchTask {

    public LikeMediaTask(String tag, List<MediaItem> items, int count) {
        super(tag, items, count, false);
    }

    @Override
    boolean process(MediaItem item) {
        if (item.liked) {
            return false;
        }
        ImageFileDeleter.addLike(item);
        item.liked = true;
        item.likeChecked = true;
        return true;
    }

    @Override
    void applyResults() {
        for (MediaItem item : done) {
            new MediaEvent(MediaEvent.TYPE_LIKED, item).post();
        }
    }
}
