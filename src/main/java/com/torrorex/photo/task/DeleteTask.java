package com.torrorex.photo.task;

import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.List;

/**
 * Deletes for good the chosen files of a list kept outside the gallery (recycle bin, intruder
 * photos): the stored copy (hidePath) or the file itself, and its recycle-bin record. The deleted
 * items leave the list when the task ends. Progress: (percent, items failed).
 */
public class DeleteTask extends MediaBatchTask {

    private final List<MediaItem> source;

    public DeleteTask(String tag, List<MediaItem> items, int count) {
        super(tag, items, count, false);
        this.source = items;
    }

    @Override
    boolean process(MediaItem item) {
        String path = item.hidePath != null ? item.hidePath : item.path;
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        if (item.hidePath != null) {
            HiddenPhotoDao.deleteRecycled(item);
        }
        return true;
    }

    @Override
    void applyResults() {
        if (source != null) {
            source.removeAll(done);
        }
        for (MediaItem item : done) {
            item.selected = false;
        }
    }
}
