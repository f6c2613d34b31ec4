package com.torrorex.photo.task;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.List;

/**
 * Moves the chosen items into a folder (a name already there gets " (n)"); the media store row
 * follows the file, the item takes its new path and is announced as changed (event 2).
 */
public class MoveMediaTask extends MediaBatchTask {

    private final String folder;

    public MoveMediaTask(String tag, List<MediaItem> items, String folder, int count) {
        super(tag, items, count, false);
        this.folder = folder;
    }

    @Override
    boolean process(MediaItem item) {
        if (folder == null || item.path == null) {
            return false;
        }
        File from = new File(item.path);
        if (!from.isFile()) {
            return false;
        }
        if (new File(folder).getAbsoluteFile().equals(from.getParentFile().getAbsoluteFile())) {
            return false;
        }
        File to = target(folder, nameOf(item));
        if (!moveFile(from, to)) {
            return false;
        }
        updateStorePath(item, to);
        ImageFileDeleter.movePath(item.path, to.getAbsolutePath());
        item.path = to.getAbsolutePath();
        item.name = to.getName();
        setBucket(item, to.getParentFile());
        return true;
    }

    @Override
    void applyResults() {
        if (done.isEmpty()) {
            return;
        }
        MediaDataManager manager = MediaDataManager.getInstance();
        manager.notifyMediaChanged();
        for (MediaItem item : done) {
            new MediaEvent(MediaEvent.TYPE_CHANGED, item).post();
        }
    }
}
