package com.torrorex.photo.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.event.MediaEvent;
import com.torrorex.photo.media.Album;
import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reading the phone's media store into MediaItems and Albums, and the small tests and names
 * the media screens use (type, GIF, SD card, folder names, thumbnail sources).
 */
public class MediaUtils {

    /** what {@link #setUpdateHandler} is sent when the library was read again */
    public static final int MSG_MEDIA_UPDATED = 0x3001;

    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT
    };

    private static Handler updateHandler;
    private static boolean loaded;
    private static MediaItem lastViewed;

    private MediaUtils() {
    }

    // ---- reading the media store ----

    /**
     * Reads every picture and video of the media store into MediaDataManager (newest first) and
     * returns the list. Unless force, a library already read is returned as it is.
     */
    public static List<MediaItem> loadMedias(boolean force) {
        MediaDataManager manager = MediaDataManager.getInstance();
        if (!force && loaded) {
            return manager.getAllMedia();
        }
        List<MediaItem> items = queryMedia(null, null);
        ImageFileDeleter.loadRecords(items);
        loaded = true;
        manager.setAllMedia(items);
        Handler handler = updateHandler;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_MEDIA_UPDATED);
        }
        return items;
    }

    /** the library, read from the media store the first time */
    public static List<MediaItem> getMediaList() {
        return loadMedias(false);
    }

    /** the media of one folder (bucket), newest first */
    public static List<MediaItem> queryBucketMedia(String bucketId) {
        if (bucketId == null) {
            return new ArrayList<MediaItem>();
        }
        return queryMedia(MediaStore.Images.ImageColumns.BUCKET_ID + "=?", new String[]{bucketId});
    }

    /** how many pictures and videos the store has in one folder */
    public static int countBucketMedia(String bucketId) {
        if (bucketId == null) {
            return 0;
        }
        String selection = MediaStore.Images.ImageColumns.BUCKET_ID + "=?";
        String[] args = {bucketId};
        return count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, args)
                + count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, args);
    }

    /** the folders of the store, each with its newest item as cover and its count, newest first */
    public static List<Album> loadAlbums() {
        List<MediaItem> items = queryMedia(null, null);
        Map<String, Album> albums = new LinkedHashMap<String, Album>();
        for (MediaItem item : items) {
            String key = item.bucketId != null ? item.bucketId : String.valueOf(new File(item.path).getParent());
            Album album = albums.get(key);
            if (album == null) {
                File dir = new File(item.path).getParentFile();
                album = new Album(item.bucketId, item.bucketName, dir == null ? null : dir.getAbsolutePath());
                album.coverId = item.id;
                album.coverPath = item.path;
                albums.put(key, album);
            }
            album.size++;
        }
        return new ArrayList<Album>(albums.values());
    }

    /** fills what a bare item lacks (type, size, dimensions) from its store row or its file */
    public static void loadMediaInfo(MediaItem item) {
        if (item == null || item.path == null) {
            return;
        }
        if (item.mimeType != null && item.size > 0 && item.width > 0) {
            return;
        }
        List<MediaItem> rows = queryMedia(MediaStore.MediaColumns.DATA + "=?", new String[]{item.path});
        if (!rows.isEmpty()) {
            MediaItem row = rows.get(0);
            if (item.id <= 0) {
                item.id = row.id;
            }
            item.mimeType = row.mimeType;
            item.mediaType = row.mediaType;
            item.size = row.size;
            item.width = row.width;
            item.height = row.height;
            if (item.dateTaken <= 0) {
                item.dateTaken = row.dateTaken;
            }
            return;
        }
        File file = new File(item.hidePath != null ? item.hidePath : item.path);
        if (item.mimeType == null) {
            item.mimeType = getMimeType(item.path);
        }
        item.mediaType = item.mimeType != null && item.mimeType.startsWith("video/") ? MediaItem.TYPE_VIDEO : MediaItem.TYPE_IMAGE;
        if (item.size <= 0) {
            item.size = file.length();
        }
    }

    private static List<MediaItem> queryMedia(String selection, String[] args) {
        List<MediaItem> items = new ArrayList<MediaItem>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, args, MediaItem.TYPE_IMAGE, items);
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, args, MediaItem.TYPE_VIDEO, items);
        Collections.sort(items);
        return items;
    }

    private static void query(Uri uri, String selection, String[] args, int mediaType, List<MediaItem> out) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, PROJECTION, selection, args,
                    MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                MediaItem item = fromCursor(cursor, uri, mediaType);
                if (item.path != null && new File(item.path).exists()) {
                    out.add(item);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static MediaItem fromCursor(Cursor c, Uri base, int mediaType) {
        MediaItem item = new MediaItem();
        item.id = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        item.path = string(c, MediaStore.MediaColumns.DATA);
        item.name = string(c, MediaStore.MediaColumns.DISPLAY_NAME);
        if (item.name == null && item.path != null) {
            item.name = new File(item.path).getName();
        }
        item.title = string(c, MediaStore.MediaColumns.TITLE);
        item.mimeType = string(c, MediaStore.MediaColumns.MIME_TYPE);
        item.mediaType = mediaType;
        item.size = number(c, MediaStore.MediaColumns.SIZE);
        item.originalSize = item.size;
        item.dateAdded = number(c, MediaStore.MediaColumns.DATE_ADDED) * 1000L;
        item.dateTaken = number(c, MediaStore.Images.ImageColumns.DATE_TAKEN);
        if (item.dateTaken <= 0) {
            long modified = number(c, MediaStore.MediaColumns.DATE_MODIFIED) * 1000L;
            item.dateTaken = modified > 0 ? modified : item.dateAdded;
        }
        item.time = item.dateTaken;
        item.bucketId = string(c, MediaStore.Images.ImageColumns.BUCKET_ID);
        item.bucketName = string(c, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        item.width = (int) number(c, MediaStore.MediaColumns.WIDTH);
        item.height = (int) number(c, MediaStore.MediaColumns.HEIGHT);
        item.uri = Uri.withAppendedPath(base, String.valueOf(item.id)).toString();
        return item;
    }

    private static String string(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    private static long number(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? 0 : c.getLong(index);
    }

    private static int count(Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = AppContext.getContext().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns._ID}, selection, args, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** the Handler told (MSG_MEDIA_UPDATED) each time the library is read again; null to stop */
    public static void setUpdateHandler(Handler handler) {
        updateHandler = handler;
    }

    // ---- changes ----

    /**
     * An edited copy replaces nothing on disk: the new file is put into the store and into the
     * library right after the original, and the screens are told (event 6).
     */
    public static void replace(MediaItem original, MediaItem copy) {
        if (copy == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, copy.path);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, copy.name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, copy.mimeType);
        values.put(MediaStore.MediaColumns.SIZE, copy.size);
        values.put(MediaStore.MediaColumns.DATE_ADDED, copy.dateAdded / 1000L);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, copy.dateTaken);
        Uri base = copy.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            Uri row = AppContext.getContext().getContentResolver().insert(base, values);
            if (row != null) {
                copy.uri = row.toString();
                String last = row.getLastPathSegment();
                if (last != null && TextUtils.isDigitsOnly(last)) {
                    copy.id = Long.parseLong(last);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        loadMediaInfo(copy);
        MediaDataManager.getInstance().addMedia(copy, original);
        new MediaEvent(MediaEvent.TYPE_DERIVED, copy, original).post();
    }

    /** drops what the app recorded for a media that is gone (labels, like, views) */
    public static void deleteRecord(MediaItem media) {
        if (media != null) {
            ImageFileDeleter.delete(media.id);
        }
    }

    /**
     * counts a view of the media (frequency and last-viewed time); the pager refreshes its page
     * more than once while it stays on it (opening, resuming, after a task), which is one view
     */
    public static void markViewed(MediaItem media) {
        if (media == null || media == lastViewed) {
            return;
        }
        lastViewed = media;
        media.frequency = ImageFileDeleter.markViewed(media);
    }

    /** the file itself when free, else "name (n).ext" in the same folder */
    public static File getUniqueFile(File file) {
        if (file == null || !file.exists()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File candidate = file;
        for (int n = 1; candidate.exists(); n++) {
            candidate = new File(file.getParentFile(), base + " (" + n + ")" + ext);
        }
        return candidate;
    }

    // ---- lists ----

    /** drops from the list the items whose files are gone and the ones the user chose to ignore */
    public static void filterMediaList(List<MediaItem> items) {
        if (items == null) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            MediaItem item = items.get(i);
            if (item == null || item.path == null || !new File(item.path).exists()
                    || FileUtil.isIgnoredPath(item.path)) {
                items.remove(i);
            }
        }
    }

    /** drops from the list the items whose files are gone */
    public static void removeDeleted(List<MediaItem> items) {
        if (items == null) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            MediaItem item = items.get(i);
            if (item == null || item.path == null || !new File(item.path).exists()) {
                items.remove(i);
            }
        }
    }

    /** orders look-alike photos group by group, each group newest first */
    public static void arrangeList(List<MediaItem> items) {
        if (items == null || items.size() < 2) {
            return;
        }
        Collections.sort(items, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem a, MediaItem b) {
                if (a.groupId != b.groupId) {
                    return a.groupId < b.groupId ? -1 : 1;
                }
                return a.compareTo(b);
            }
        });
    }

    /** the scan results go to the hide screen all chosen */
    public static void prepareForHide(List<MediaItem> items) {
        if (items == null) {
            return;
        }
        for (MediaItem item : items) {
            item.selected = true;
            item.lastSelected = null;
        }
    }

    // ---- types and names ----

    /** the app's code for a picture (1) */
    public static boolean isImageType(int mediaType) {
        return mediaType == MediaItem.TYPE_IMAGE;
    }

    /** a GIF, by MIME type ("image/gif") or by file name or path (".gif") */
    public static boolean isGif(String mimeTypeOrPath) {
        if (mimeTypeOrPath == null) {
            return false;
        }
        String s = mimeTypeOrPath.toLowerCase(Locale.US);
        return s.equals("image/gif") || s.endsWith(".gif");
    }

    /** the MIME type told by the file's extension, null if unknown */
    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.US);
        String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            if (ext.equals("jpg") || ext.equals("jpeg")) {
                mime = "image/jpeg";
            } else if (ext.equals("png") || ext.equals("gif") || ext.equals("bmp") || ext.equals("webp")) {
                mime = "image/" + ext;
            } else if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("webm") || ext.equals("mkv")) {
                mime = ext.equals("3gp") ? "video/3gpp" : "video/" + (ext.equals("mkv") ? "x-matroska" : ext);
            }
        }
        return mime;
    }

    /** the file is on a removable card: not under the primary external storage */
    public static boolean isOnSdCard(String path) {
        if (path == null) {
            return false;
        }
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path.startsWith("/") && !path.startsWith(primary)
                && (path.startsWith("/storage/") || path.startsWith("/mnt/"))
                && !path.startsWith("/storage/emulated/");
    }

    /** the name a folder is shown under: the well-known ones get their localised name */
    public static String getDisplayName(Context context, String name) {
        if (name == null) {
            return "";
        }
        String key = name.toLowerCase(Locale.US);
        int res = 0;
        if (key.equals("camera") || key.equals("100andro") || key.equals("100media")) {
            res = R.string.core_folder_camera;
        } else if (key.equals("screenshots") || key.equals("screenshot")) {
            res = R.string.core_folder_screenshots;
        } else if (key.equals("download") || key.equals("downloads")) {
            res = R.string.core_folder_download;
        } else if (key.equals("weixin") || key.equals("wechat")) {
            res = R.string.core_folder_wechat;
        }
        return res != 0 && context != null ? context.getString(res) : name;
    }

    /**
     * The path handed to the loader's thumbnail scheme for a media: the file itself; the loader
     * makes the thumbnail (a video's frame for a video file). The first argument (store id or
     * type) is not needed for that.
     */
    public static String getThumbnailPath(long idOrType, String path) {
        return path;
    }

    /** the item's own thumbnail source when it has one, else its file */
    public static String getThumbnailSource(String thumbnail, String path) {
        return TextUtils.isEmpty(thumbnail) ? path : thumbnail;
    }
}
