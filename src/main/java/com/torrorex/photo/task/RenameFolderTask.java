package com.torrorex.photo.task;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;
import java.util.List;

/**
 * Renames a folder: the directory is renamed beside itself and the store rows of its media take
 * their new paths, then the library is read again and a reload is asked (event 7).
 * Progress: (percent, failures so far).
 */
public class RenameFolderTask extends PhotoTask {

    private final Album album;
    private final String newName;
    private int failed;

    public RenameFolderTask(String tag, Album album, String newName) {
        super(tag);
        this.album = album;
        this.newName = newName;
    }

    @Override
    protected void runInBackground() {
        String path = album == null ? null : (album.folderPath != null ? album.folderPath : album.path);
        if (path == null || newName == null || newName.trim().length() == 0) {
            failed = 1;
            publishProgress(100, failed);
            return;
        }
        File from = new File(path);
        File to = new File(from.getParentFile(), newName.trim());
        List<MediaItem> medias = MediaUtils.queryBucketMedia(album.bucketId);
        if (to.exists() || !from.renameTo(to)) {
            failed = 1;
            publishProgress(100, failed);
            return;
        }
        int count = 0;
        for (MediaItem item : medias) {
            count++;
            File moved = new File(to, new File(item.path).getName());
            ImageFileDeleter.movePath(item.path, moved.getAbsolutePath());
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, moved.getAbsolutePath());
            try {
                MediaBatchTask.resolver().update(MediaBatchTask.baseUri(item), values,
                        MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(item.id)});
            } catch (RuntimeException e) {
                failed++;
            }
            publishProgress(count * 100 / Math.max(1, medias.size()), failed);
        }
        album.path = to.getAbsolutePath();
        album.folderPath = album.path;
        album.name = to.getName();
        album.bucketDisplayName = to.getName();
        MediaUtils.loadMedias(true);
        publishProgress(100, failed);
    }

    @Override
    protected void onPostExecute(Void result) {
        new MediaEvent(MediaEvent.TYPE_RELOAD).post();
        super.onPostExecute(result);
    }
}
