package com.torrorex.photo.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The common run of the tasks that act on the chosen items of a list (like, delete, copy, move):
 * each item flagged selected (or every item when all) is handed to {@link #process}; progress is
 * (percent of count, items failed so far, as every screen reads it). When the run ends or is cancelled, {@link #applyResults}
 * runs on the main thread to update the library and tell the screens, before the listener.
 * Also the media store writes the tasks share.
 */
abstract class MediaBatchTask extends PhotoTask {

    final List<MediaItem> items;
    final int total;
    final boolean all;
    final List<MediaItem> done = new ArrayList<MediaItem>();
    private boolean applied;

    MediaBatchTask(String tag, List<MediaItem> items, int count, boolean all) {
        super(tag);
        this.items = items == null ? new ArrayList<MediaItem>() : new ArrayList<MediaItem>(items);
        this.all = all;
        int chosen = 0;
        for (MediaItem item : this.items) {
            if (all || item.selected) {
                chosen++;
            }
        }
        this.total = count > 0 ? count : Math.max(chosen, 1);
    }

    /** does the job on one item (worker thread); true when it was done */
    abstract boolean process(MediaItem item);

    /** main thread: the library and the screens learn what was done */
    abstract void applyResults();

    @Override
    protected void runInBackground() {
        int count = 0;
        for (MediaItem item : items) {
            if (isCancelled()) {
                break;
            }
            if (!all && !item.selected) {
                continue;
            }
            count++;
            try {
                if (process(item)) {
                    done.add(item);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            publishProgress(Math.min(100, count * 100 / total), count - done.size());
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        applyOnce();
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        applyOnce();
        super.onCancelled();
    }

    private void applyOnce() {
        if (!applied) {
            applied = true;
            applyResults();
        }
    }

    // ---- media store and files ----

    static ContentResolver resolver() {
        return AppContext.getContext().getContentResolver();
    }

    static Uri baseUri(MediaItem item) {
        return item.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /** drops the store row of the item's file */
    static void deleteFromStore(MediaItem item, String path) {
        try {
            if (item.id > 0) {
                resolver().delete(baseUri(item), MediaStore.MediaColumns._ID + "=?",
                        new String[]{String.valueOf(item.id)});
            } else if (path != null) {
                resolver().delete(baseUri(item), MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** tells the store that the item's file is now at newPath */
    static void updateStorePath(MediaItem item, File newFile) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.getName());
        try {
            if (item.id > 0) {
                resolver().update(baseUri(item), values, MediaStore.MediaColumns._ID + "=?",
                        new String[]{String.valueOf(item.id)});
            } else if (item.path != null) {
                resolver().update(baseUri(item), values, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{item.path});
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** puts a new file into the store; returns the item for it (id and uri set when the store took it) */
    static MediaItem insertIntoStore(MediaItem source, File file) {
        MediaItem copy = source.createCopy(file);
        if (copy == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, copy.mimeType);
        values.put(MediaStore.MediaColumns.SIZE, copy.size);
        values.put(MediaStore.MediaColumns.DATE_ADDED, copy.dateAdded / 1000L);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, copy.dateTaken);
        try {
            Uri row = resolver().insert(baseUri(copy), values);
            if (row != null) {
                copy.uri = row.toString();
                String last = row.getLastPathSegment();
                if (last != null && last.matches("\\d+")) {
                    copy.id = Long.parseLong(last);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        setBucket(copy, file.getParentFile());
        return copy;
    }

    static void setBucket(MediaItem item, File dir) {
        if (dir != null) {
            item.bucketName = dir.getName();
            item.bucketId = String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode());
        }
    }

    /** a free file named after name in dir */
    static File target(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return MediaUtils.getUniqueFile(new File(folder, name));
    }

    static String nameOf(MediaItem item) {
        return item.name != null ? item.name : new File(item.path).getName();
    }

    static boolean copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            to.setLastModified(from.lastModified());
            return true;
        } catch (IOException e) {
            to.delete();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** renames, or copies and deletes when the rename cannot cross file systems */
    static boolean moveFile(File from, File to) {
        if (from.renameTo(to)) {
            return true;
        }
        if (copyFile(from, to)) {
            if (from.delete()) {
                return true;
            }
            to.delete();
        }
        return false;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
