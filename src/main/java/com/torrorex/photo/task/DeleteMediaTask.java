package com.torrorex.photo.task;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes media: the chosen items of a list (every item when all), or every media of the given
 * folders. Unless permanent, a file goes to the recycle bin (HiddenPhotoDao.deleteMedia); a
 * permanent delete removes the file, its store row and the app's records of it. The library drops
 * the items and each is announced as removed (event 3); a folder delete asks for a reload
 * (event 7). Progress: (percent, items failed) for items, (percent, folders failed) for folders.
 */
public class DeleteMediaTask extends MediaBatchTask {

    private final boolean permanent;
    private final List<Album> albums;

    public DeleteMediaTask(String tag, boolean all, List<MediaItem> items, int count) {
        this(tag, all, false, items, count);
    }

    public DeleteMediaTask(String tag, boolean all, boolean permanent, List<MediaItem> items, int count) {
        super(tag, items, count, all);
        this.permanent = permanent;
        this.albums = null;
    }

    /** deletes every media of the folders */
    public DeleteMediaTask(String tag, List<Album> albums) {
        super(tag, null, albums == null ? 0 : albums.size(), true);
        this.permanent = false;
        this.albums = albums == null ? new ArrayList<Album>() : new ArrayList<Album>(albums);
    }

    @Override
    protected void runInBackground() {
        if (albums == null) {
            super.runInBackground();
            return;
        }
        int count = 0;
        int failed = 0;
        for (Album album : albums) {
            if (isCancelled()) {
                break;
            }
            count++;
            boolean ok = true;
            for (MediaItem item : MediaUtils.queryBucketMedia(album.bucketId)) {
                if (process(item)) {
                    done.add(item);
                } else {
                    ok = false;
                }
            }
            if (!ok) {
                failed++;
            }
            publishProgress(Math.min(100, count * 100 / total), failed);
        }
    }

    @Override
    boolean process(MediaItem item) {
        if (item.path == null) {
            return false;
        }
        if (!permanent) {
            return HiddenPhotoDao.deleteMedia(item) != null;
        }
        File file = new File(item.path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        deleteFromStore(item, item.path);
        ImageFileDeleter.delete(item.id);
        return true;
    }

    @Override
    void applyResults() {
        MediaDataManager manager = MediaDataManager.getInstance();
        for (MediaItem item : done) {
            item.selected = false;
            manager.removeMedia(item);
        }
        if (albums != null) {
            if (!done.isEmpty()) {
                new MediaEvent(MediaEvent.TYPE_RELOAD).post();
            }
            return;
        }
        for (MediaItem item : done) {
            new MediaEvent(MediaEvent.TYPE_REMOVED, item).post();
        }
    }
}
