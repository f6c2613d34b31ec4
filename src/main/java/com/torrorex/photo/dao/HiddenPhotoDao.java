package com.torrorex.photo.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The records of the media kept away from the gallery, in the SQLite database "hidden.db": the
 * private album (vault 0), the decoy album shown for the fake password (vault 1) and the recycle
 * bin (vault 2). A row keeps where the item is shown (path) and where its file now is (hidePath).
 */
public class HiddenPhotoDao {

    public static final int VAULT_HIDDEN = 0;
    public static final int VAULT_FAKE = 1;
    public static final int VAULT_RECYCLE = 2;

    /** the end of a recycled file's name (in its own folder: "." + name + suffix) */
    public static final String RECYCLE_SUFFIX = ".pcatrecycle";

    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS hidden_media ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "vault INTEGER NOT NULL, "
                    + "media_id INTEGER NOT NULL DEFAULT 0, "
                    + "path TEXT NOT NULL, "
                    + "hide_path TEXT NOT NULL, "
                    + "name TEXT, "
                    + "mime_type TEXT, "
                    + "media_type INTEGER NOT NULL DEFAULT 1, "
                    + "size INTEGER NOT NULL DEFAULT 0, "
                    + "date_taken INTEGER NOT NULL DEFAULT 0, "
                    + "saved_time INTEGER NOT NULL DEFAULT 0)",
            "CREATE UNIQUE INDEX IF NOT EXISTS hidden_media_file ON hidden_media (vault, hide_path)"
    };

    private static final String[] COLUMNS = {"media_id", "path", "hide_path", "name", "mime_type",
            "media_type", "size", "date_taken", "saved_time"};

    private static Helper helper;

    private HiddenPhotoDao() {
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper() {
            super(AppContext.getContext(), "hidden.db", null, 1);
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
            helper = new Helper();
        }
        return helper.getWritableDatabase();
    }

    // ---- reading ----

    /** every item of the private album, newest first (oldest first when ascending) */
    public static List<MediaItem> getPhotos(boolean ascending) {
        return query(VAULT_HIDDEN, null, ascending);
    }

    /** the private album's videos */
    public static List<MediaItem> getVideos(boolean ascending) {
        return query(VAULT_HIDDEN, MediaItem.TYPE_VIDEO, ascending);
    }

    /** the private album's items that are neither pictures nor videos */
    public static List<MediaItem> getOthers(boolean ascending) {
        List<MediaItem> all = query(VAULT_HIDDEN, null, ascending);
        List<MediaItem> others = new ArrayList<MediaItem>();
        for (MediaItem item : all) {
            if (item.mediaType != MediaItem.TYPE_IMAGE && item.mediaType != MediaItem.TYPE_VIDEO) {
                others.add(item);
            }
        }
        return others;
    }

    /** every item of the decoy album */
    public static List<MediaItem> getFakePhotos(boolean ascending) {
        return query(VAULT_FAKE, null, ascending);
    }

    /** the recycle bin, most recently deleted first */
    public static List<MediaItem> getRecycledMedias() {
        return query(VAULT_RECYCLE, null, false);
    }

    private static synchronized List<MediaItem> query(int vault, Integer mediaType, boolean ascending) {
        String selection = "vault=?";
        String[] args = {String.valueOf(vault)};
        if (mediaType != null) {
            selection += " AND media_type=?";
            args = new String[]{String.valueOf(vault), String.valueOf(mediaType)};
        }
        String order = vault == VAULT_RECYCLE ? "saved_time" : "date_taken";
        order += ascending ? " ASC" : " DESC";
        List<MediaItem> items = new ArrayList<MediaItem>();
        Cursor c = db().query("hidden_media", COLUMNS, selection, args, null, null, order);
        try {
            while (c.moveToNext()) {
                MediaItem item = new MediaItem();
                item.id = c.getLong(0);
                item.path = c.getString(1);
                item.hidePath = c.getString(2);
                item.name = c.getString(3);
                item.mimeType = c.getString(4);
                item.mediaType = c.getInt(5);
                item.size = c.getLong(6);
                item.originalSize = item.size;
                item.dateTaken = c.getLong(7);
                item.time = item.dateTaken;
                if (vault == VAULT_RECYCLE) {
                    item.deleteTime = c.getLong(8);
                }
                items.add(item);
            }
        } finally {
            c.close();
        }
        return items;
    }

    // ---- writing ----

    /** records an item moved into the private album (its hidePath set); returns it, null on failure */
    public static MediaItem save(MediaItem item) {
        return insert(VAULT_HIDDEN, item) ? item : null;
    }

    /** records an item moved into the decoy album */
    public static MediaItem saveFake(MediaItem item) {
        return insert(VAULT_FAKE, item) ? item : null;
    }

    /**
     * Moves a media into the recycle bin: its file is renamed in its folder to
     * "." + name + RECYCLE_SUFFIX, its media store row dropped and the bin records it. Returns
     * the item (hidePath and deleteTime set), null when the file could not be moved.
     */
    public static MediaItem deleteMedia(MediaItem item) {
        if (item == null || item.path == null) {
            return null;
        }
        File file = new File(item.path);
        if (!file.isFile()) {
            return null;
        }
        File recycled = new File(file.getParentFile(), "." + file.getName() + RECYCLE_SUFFIX);
        if (recycled.exists() || !file.renameTo(recycled)) {
            return null;
        }
        item.hidePath = recycled.getAbsolutePath();
        item.deleteTime = System.currentTimeMillis();
        if (item.name == null) {
            item.name = file.getName();
        }
        if (!insert(VAULT_RECYCLE, item)) {
            recycled.renameTo(file);
            item.hidePath = null;
            return null;
        }
        try {
            AppContext.getContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{item.path});
        } catch (RuntimeException e) {
            // the next scan of the store drops the row
        }
        return item;
    }

    public static void deleteHidden(MediaItem item) {
        delete(VAULT_HIDDEN, item);
    }

    public static void deleteFake(MediaItem item) {
        delete(VAULT_FAKE, item);
    }

    public static void deleteRecycled(MediaItem item) {
        delete(VAULT_RECYCLE, item);
    }

    /** an edited copy of a private item joins the same album */
    public static synchronized void replace(MediaItem original, MediaItem copy) {
        if (copy == null || copy.hidePath == null) {
            return;
        }
        int vault = VAULT_HIDDEN;
        if (original != null && original.hidePath != null) {
            Cursor c = db().query("hidden_media", new String[]{"vault"}, "hide_path=?",
                    new String[]{original.hidePath}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    vault = c.getInt(0);
                }
            } finally {
                c.close();
            }
        }
        insert(vault, copy);
    }

    private static synchronized boolean insert(int vault, MediaItem item) {
        if (item == null || item.path == null || item.hidePath == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("vault", vault);
        values.put("media_id", item.id);
        values.put("path", item.path);
        values.put("hide_path", item.hidePath);
        values.put("name", item.name);
        values.put("mime_type", item.mimeType);
        values.put("media_type", item.mediaType);
        values.put("size", item.size);
        values.put("date_taken", item.dateTaken);
        values.put("saved_time", item.deleteTime > 0 ? item.deleteTime : System.currentTimeMillis());
        return db().insertWithOnConflict("hidden_media", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    private static synchronized void delete(int vault, MediaItem item) {
        if (item == null) {
            return;
        }
        if (item.hidePath != null) {
            db().delete("hidden_media", "vault=? AND hide_path=?",
                    new String[]{String.valueOf(vault), item.hidePath});
        } else if (item.path != null) {
            db().delete("hidden_media", "vault=? AND path=?", new String[]{String.valueOf(vault), item.path});
        }
    }
}
