package com.torrorex.photo.task;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.Collections;

/**
 * Renames one media file in its folder (the old extension is kept when the new name has none);
 * the store row and the item follow and it is announced as changed (event 2).
 * Progress: (percent, 1 when the rename failed else 0).
 */
public class RenameMediaTask extends MediaBatchTask {

    private final String newName;

    public RenameMediaTask(String tag, MediaItem item, String newName, int count) {
        super(tag, Collections.singletonList(item), count, true);
        this.newName = newName;
    }

    @Override
    boolean process(MediaItem item) {
        if (item == null || item.path == null || newName == null || newName.trim().length() == 0) {
            return false;
        }
        File from = new File(item.path);
        String name = newName.trim();
        String oldName = from.getName();
        int dot = oldName.lastIndexOf('.');
        if (dot > 0 && name.indexOf('.') < 0) {
            name += oldName.substring(dot);
        }
        File to = new File(from.getParentFile(), name);
        if (to.exists() || !from.renameTo(to)) {
            return false;
        }
        updateStorePath(item, to);
        ImageFileDeleter.movePath(item.path, to.getAbsolutePath());
        item.path = to.getAbsolutePath();
        item.name = to.getName();
        return true;
    }

    @Override
    void applyResults() {
        if (done.isEmpty()) {
            return;
        }
        MediaDataManager.getInstance().notifyMediaChanged();
        for (MediaItem item : done) {
            new MediaEvent(MediaEvent.TYPE_CHANGED, item).post();
        }
    }
}
