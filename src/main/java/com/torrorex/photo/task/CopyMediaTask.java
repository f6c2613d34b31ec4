package com.torrorex.photo.task;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the chosen items into a folder (a name already there gets " (n)"); each copy is put into
 * the media store and the library, and announced (event 1).
 */
public class CopyMediaTask extends MediaBatchTask {

    private final String folder;
    private final List<MediaItem> copies = new ArrayList<MediaItem>();

    public CopyMediaTask(String tag, List<MediaItem> items, String folder, int count) {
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
        File to = target(folder, nameOf(item));
        if (!copyFile(from, to)) {
            return false;
        }
        MediaItem copy = insertIntoStore(item, to);
        if (copy == null) {
            return false;
        }
        synchronized (copies) {
            copies.add(copy);
        }
        return true;
    }

    @Override
    void applyResults() {
        MediaDataManager manager = MediaDataManager.getInstance();
        for (MediaItem copy : copies) {
            manager.addMedia(copy, null);
            new MediaEvent(MediaEvent.TYPE_ADDED, copy).post();
        }
    }
}
