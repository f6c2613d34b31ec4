package com.torrorex.photo.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own records about media, in the SQLite database "photo_store.db": the labels put on
 * photos, the liked media and how often / when each media was viewed. clearCache empties the
 * image loader caches. Likes and views are keyed by path, labels by media id.
 */
public class ImageFileDeleter {

    private static final String DB_NAME = "photo_store.db";
    private static final int DB_VERSION = 1;

    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS labels ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "media_id INTEGER NOT NULL, "
                    + "name TEXT NOT NULL, "
                    + "x INTEGER NOT NULL DEFAULT 0, "
                    + "y INTEGER NOT NULL DEFAULT 0)",
            "CREATE INDEX IF NOT EXISTS labels_media ON labels (media_id)",
            "CREATE TABLE IF NOT EXISTS likes ("
                    + "path TEXT PRIMARY KEY, "
                    + "media_id INTEGER NOT NULL DEFAULT 0, "
                    + "liked_time INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS views ("
                    + "path TEXT PRIMARY KEY, "
                    + "media_id INTEGER NOT NULL DEFAULT 0, "
                    + "count INTEGER NOT NULL DEFAULT 0, "
                    + "last_viewed INTEGER NOT NULL DEFAULT 0)"
    };

    private static StoreHelper helper;

    private ImageFileDeleter() {
    }

    private static class StoreHelper extends SQLiteOpenHelper {
        StoreHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String sql : SCHEMA) {
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new StoreHelper(AppContext.getContext());
        }
        return helper.getWritableDatabase();
    }

    // ---- labels ----

    /** stores a label: a new one (id 0 or less) gets its id, a stored one is updated */
    public static synchronized void saveLabel(LabelItem label) {
        if (label == null) {
            return;
        }
        if (label.id > 0) {
            ContentValues values = new ContentValues();
            values.put("name", label.name == null ? "" : label.name);
            values.put("x", label.x);
            values.put("y", label.y);
            db().update("labels", values, "_id=?", new String[]{String.valueOf(label.id)});
        } else {
            label.id = addLabel(label.mediaId, label.name, label.x, label.y);
        }
    }

    /** a new label on the media, at x,y; returns its id (-1 on failure) */
    public static synchronized long addLabel(long mediaId, String name, int x, int y) {
        ContentValues values = new ContentValues();
        values.put("media_id", mediaId);
        values.put("name", name == null ? "" : name);
        values.put("x", x);
        values.put("y", y);
        return db().insert("labels", null, values);
    }

    /** the labels of a media, oldest first */
    public static synchronized List<LabelItem> getLabels(long mediaId) {
        List<LabelItem> labels = new ArrayList<LabelItem>();
        Cursor c = db().query("labels", new String[]{"_id", "media_id", "name", "x", "y"},
                "media_id=?", new String[]{String.valueOf(mediaId)}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                labels.add(new LabelItem(c.getLong(1), c.getString(2), c.getLong(0), c.getInt(3), c.getInt(4)));
            }
        } finally {
            c.close();
        }
        return labels;
    }

    /** every stored label, newest first (VIEW: label picker and label search) */
    public static synchronized List<LabelItem> getAllLabels() {
        List<LabelItem> labels = new ArrayList<LabelItem>();
        Cursor c = db().query("labels", new String[]{"_id", "media_id", "name", "x", "y"},
                null, null, null, null, "_id DESC");
        try {
            while (c.moveToNext()) {
                labels.add(new LabelItem(c.getLong(1), c.getString(2), c.getLong(0), c.getInt(3), c.getInt(4)));
            }
        } finally {
            c.close();
        }
        return labels;
    }

    public static synchronized void deleteLabel(long labelId) {
        db().delete("labels", "_id=?", new String[]{String.valueOf(labelId)});
    }

    /** every label of a media */
    public static synchronized void deleteLabels(long mediaId) {
        db().delete("labels", "media_id=?", new String[]{String.valueOf(mediaId)});
    }

    // ---- likes ----

    public static synchronized boolean isLiked(MediaItem item) {
        return item != null && isLiked(item.path);
    }

    public static synchronized boolean isLiked(ImageItem item) {
        return item != null && isLiked(item.path);
    }

    private static boolean isLiked(String path) {
        if (path == null) {
            return false;
        }
        Cursor c = db().query("likes", new String[]{"path"}, "path=?", new String[]{path}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public static synchronized void addLike(MediaItem item) {
        if (item != null) {
            addLike(item.path, item.id);
            MediaItem own = libraryItem(item);
            if (own != null) {
                own.liked = true;
            }
        }
    }

    public static synchronized void addLike(ImageItem item) {
        if (item != null) {
            addLike(item.path, item.id);
        }
    }

    private static void addLike(String path, long mediaId) {
        if (path == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("media_id", mediaId);
        values.put("liked_time", System.currentTimeMillis());
        db().insertWithOnConflict("likes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized void removeLike(MediaItem item) {
        if (item != null) {
            removeLike(item.path);
            MediaItem own = libraryItem(item);
            if (own != null) {
                own.liked = false;
            }
        }
    }

    public static synchronized void removeLike(ImageItem item) {
        if (item != null) {
            removeLike(item.path);
        }
    }

    private static void removeLike(String path) {
        if (path != null) {
            db().delete("likes", "path=?", new String[]{path});
        }
    }

    // ---- views ----

    /** counts one more view of the media now; returns its view count */
    public static synchronized int markViewed(MediaItem item) {
        if (item == null || item.path == null) {
            return 0;
        }
        SQLiteDatabase db = db();
        int count = 0;
        Cursor c = db.query("views", new String[]{"count"}, "path=?", new String[]{item.path}, null, null, null);
        try {
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
        } finally {
            c.close();
        }
        count++;
        ContentValues values = new ContentValues();
        values.put("path", item.path);
        values.put("media_id", item.id);
        values.put("count", count);
        values.put("last_viewed", System.currentTimeMillis());
        db.insertWithOnConflict("views", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        MediaItem own = libraryItem(item);
        if (own != null) {
            own.frequency = count;
        }
        return count;
    }

    /**
     * The library's own item for the media when item is a copy of it (a pager opened on a list
     * handed in its intent), so that the views built from the library see the new record; else null.
     */
    private static MediaItem libraryItem(MediaItem item) {
        MediaDataManager manager = MediaDataManager.getInstance();
        synchronized (manager) {
            for (MediaItem own : manager.getAllMedia()) {
                if (own != item && item.path != null && item.path.equals(own.path)) {
                    return own;
                }
            }
        }
        return null;
    }

    /** fills the view counts and the like flags of the items from the store (one read each for the whole list) */
    public static synchronized void loadRecords(List<MediaItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Map<String, Integer> counts = new HashMap<String, Integer>();
        Cursor c = db().query("views", new String[]{"path", "count"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                counts.put(c.getString(0), c.getInt(1));
            }
        } finally {
            c.close();
        }
        java.util.Set<String> liked = new java.util.HashSet<String>();
        c = db().query("likes", new String[]{"path"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                liked.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        for (MediaItem item : items) {
            Integer count = counts.get(item.path);
            item.frequency = count == null ? 0 : count;
            item.liked = liked.contains(item.path);
            item.likeChecked = true;
        }
    }

    // ---- whole media ----

    /** the media's file moved (move, rename): its like and view records follow it */
    public static synchronized void movePath(String from, String to) {
        if (from == null || to == null || from.equals(to)) {
            return;
        }
        String[] args = {from};
        ContentValues values = new ContentValues();
        values.put("path", to);
        SQLiteDatabase db = db();
        db.updateWithOnConflict("likes", values, "path=?", args, SQLiteDatabase.CONFLICT_REPLACE);
        db.updateWithOnConflict("views", values, "path=?", args, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** drops every record of a media: labels, like and views */
    public static synchronized void delete(long mediaId) {
        String[] args = {String.valueOf(mediaId)};
        SQLiteDatabase db = db();
        db.delete("labels", "media_id=?", args);
        if (mediaId > 0) {
            db.delete("likes", "media_id=?", args);
            db.delete("views", "media_id=?", args);
        }
    }

    /** empties the image loader's caches: the decoded thumbnails in memory and the cached files on disk */
    public static void clearCache(Context context) {
        try {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().getDiskCache().clear();
        } catch (RuntimeException e) {
            // no loader configured yet: nothing is cached
        }
    }
}
