// Stand-in for the phone's media store (Android's MediaProvider, authority "media"): it lists the
// pictures and videos found under a folder, with their real size, MIME type, dates, dimensions
// (BitmapFactory bounds) and folder (bucket = parent folder), and answers the app's query, insert,
// update, delete and openFile calls on MediaStore.Images/Video/Files EXTERNAL_CONTENT_URI.
// install(dir) registers it in Robolectric for the start and the tests.
package com.torrorex.photo.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";

    static final int TYPE_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    static final int TYPE_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    static final String[] COLUMNS = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Images.ImageColumns.ORIENTATION,
    };

    private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    private long nextId = 1;

    /**
     * Registers a media store listing the pictures and videos under dir (none when dir is null)
     * and returns it.
     */
    public static MediaStoreProvider install(File dir) {
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, AUTHORITY);
        if (dir != null) {
            provider.scan(dir);
        }
        return provider;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** adds every picture and video under dir (dot files and folders with .nomedia are skipped) */
    public synchronized void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f);
            } else {
                scanFile(f);
            }
        }
    }

    /** adds one file (or refreshes its row); false when it is no picture or video */
    public synchronized boolean scanFile(File f) {
        String mime = mimeOf(f.getName());
        if (mime == null || !f.isFile()) {
            return false;
        }
        Map<String, Object> row = findByPath(f.getAbsolutePath());
        if (row == null) {
            row = new LinkedHashMap<String, Object>();
            row.put(MediaStore.MediaColumns._ID, nextId++);
            // a file found by the scan counts as added when it was last written
            row.put(MediaStore.MediaColumns.DATE_ADDED, f.lastModified() / 1000L);
            rows.add(row);
        }
        row.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        fillFromFile(row);
        return true;
    }

    private void fillFromFile(Map<String, Object> row) {
        File f = new File((String) row.get(MediaStore.MediaColumns.DATA));
        String mime = (String) row.get(MediaStore.MediaColumns.MIME_TYPE);
        if (mime == null) {
            mime = mimeOf(f.getName());
            row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        }
        boolean video = mime != null && mime.startsWith("video/");
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, video ? TYPE_VIDEO : TYPE_IMAGE);
        String name = f.getName();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        int dot = name.lastIndexOf('.');
        row.put(MediaStore.MediaColumns.TITLE, dot > 0 ? name.substring(0, dot) : name);
        if (f.exists()) {
            row.put(MediaStore.MediaColumns.SIZE, f.length());
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, f.lastModified() / 1000L);
        }
        if (row.get(MediaStore.MediaColumns.DATE_ADDED) == null) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000L);
        }
        if (row.get(MediaStore.Images.ImageColumns.DATE_TAKEN) == null) {
            long taken = video ? 0 : exifDate(f);
            row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, taken > 0 ? taken : f.lastModified());
        }
        File parent = f.getParentFile();
        String parentPath = parent == null ? "/" : parent.getAbsolutePath();
        row.put(MediaStore.Images.ImageColumns.BUCKET_ID, (long) parentPath.toLowerCase(Locale.ROOT).hashCode());
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parent == null ? "" : parent.getName());
        if (!video && f.isFile()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            java.io.InputStream in = null;
            try {
                in = new java.io.BufferedInputStream(new java.io.FileInputStream(f));
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (java.io.IOException e) {
                bounds.outWidth = 0;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (java.io.IOException e) {
                        // read-only stream
                    }
                }
            }
            row.put(MediaStore.MediaColumns.WIDTH, Math.max(0, bounds.outWidth));
            row.put(MediaStore.MediaColumns.HEIGHT, Math.max(0, bounds.outHeight));
        } else if (row.get(MediaStore.MediaColumns.WIDTH) == null) {
            row.put(MediaStore.MediaColumns.WIDTH, 0);
            row.put(MediaStore.MediaColumns.HEIGHT, 0);
        }
        if (row.get(MediaStore.Images.ImageColumns.ORIENTATION) == null) {
            row.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        }
    }

    private static long exifDate(File f) {
        try {
            String value = new ExifInterface(f.getAbsolutePath()).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (value == null) {
                return 0;
            }
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(value).getTime();
        } catch (java.io.IOException | ParseException | RuntimeException e) {
            return 0;
        }
    }

    static String mimeOf(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "webp":
                return "image/webp";
            case "mp4":
            case "m4v":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "webm":
                return "video/webm";
            case "mkv":
                return "video/x-matroska";
            default:
                return null;
        }
    }

    private Map<String, Object> findByPath(String path) {
        for (Map<String, Object> row : rows) {
            if (path.equals(row.get(MediaStore.MediaColumns.DATA))) {
                return row;
            }
        }
        return null;
    }

    // ---- which rows a uri names ----

    /** the media type a uri's table holds (0 = any), and the row id it names (-1 = none) */
    private static int tableType(Uri uri) {
        List<String> seg = uri.getPathSegments();
        if (seg.size() >= 2 && "images".equals(seg.get(1))) {
            return seg.size() >= 3 && "media".equals(seg.get(2)) ? TYPE_IMAGE : -1;
        }
        if (seg.size() >= 2 && "video".equals(seg.get(1))) {
            return seg.size() >= 3 && "media".equals(seg.get(2)) ? TYPE_VIDEO : -1;
        }
        if (seg.size() >= 2 && "file".equals(seg.get(1))) {
            return 0;
        }
        return -1;
    }

    private static long rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            return Long.parseLong(last);
        }
        return -1;
    }

    private List<Map<String, Object>> match(Uri uri, String selection, String[] args) {
        int type = tableType(uri);
        long id = rowId(uri);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (type < 0) {
            return out;
        }
        Where where = selection == null || selection.trim().isEmpty() ? null : new Where(selection, args);
        for (Map<String, Object> row : rows) {
            if (type != 0 && ((Number) row.get(MediaStore.Files.FileColumns.MEDIA_TYPE)).intValue() != type) {
                continue;
            }
            if (id >= 0 && ((Number) row.get(MediaStore.MediaColumns._ID)).longValue() != id) {
                continue;
            }
            if (where != null && !where.matches(row)) {
                continue;
            }
            out.add(row);
        }
        return out;
    }

    // ---- ContentProvider ----

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        List<Map<String, Object>> found = match(uri, selection, selectionArgs);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            Collections.sort(found, order(sortOrder));
        }
        MatrixCursor cursor = new MatrixCursor(columns, found.size());
        for (Map<String, Object> row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    private static Comparator<Map<String, Object>> order(String sortOrder) {
        final List<String> keys = new ArrayList<String>();
        final List<Boolean> desc = new ArrayList<Boolean>();
        for (String part : sortOrder.split(",")) {
            String[] words = part.trim().split("\\s+");
            if (words.length == 0 || words[0].isEmpty()) {
                continue;
            }
            keys.add(words[0]);
            desc.add(words.length > 1 && words[1].equalsIgnoreCase("DESC"));
        }
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                for (int i = 0; i < keys.size(); i++) {
                    int c = compareValues(a.get(keys.get(i)), b.get(keys.get(i)));
                    if (c != 0) {
                        return desc.get(i) ? -c : c;
                    }
                }
                return 0;
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
            } catch (NumberFormatException e) {
                // compare as text
            }
        }
        return a.toString().compareTo(b.toString());
    }

    @Override
    public String getType(Uri uri) {
        List<Map<String, Object>> found = match(uri, null, null);
        if (rowId(uri) >= 0 && !found.isEmpty()) {
            return (String) found.get(0).get(MediaStore.MediaColumns.MIME_TYPE);
        }
        return tableType(uri) == TYPE_VIDEO ? "vnd.android.cursor.dir/video" : "vnd.android.cursor.dir/image";
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        int type = tableType(uri);
        if (type < 0 || values == null || values.getAsString(MediaStore.MediaColumns.DATA) == null) {
            return null;
        }
        String path = new File(values.getAsString(MediaStore.MediaColumns.DATA)).getAbsolutePath();
        Map<String, Object> row = findByPath(path);
        if (row == null) {
            row = new LinkedHashMap<String, Object>();
            row.put(MediaStore.MediaColumns._ID, nextId++);
            rows.add(row);
        }
        for (String key : values.keySet()) {
            row.put(key, values.get(key));
        }
        row.put(MediaStore.MediaColumns.DATA, path);
        if (row.get(MediaStore.MediaColumns.MIME_TYPE) == null && type == TYPE_VIDEO) {
            row.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        }
        fillFromFile(row);
        long id = ((Number) row.get(MediaStore.MediaColumns._ID)).longValue();
        notifyChange(uri);
        Uri base = ((Number) row.get(MediaStore.Files.FileColumns.MEDIA_TYPE)).intValue() == TYPE_VIDEO
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<Map<String, Object>> found = match(uri, selection, selectionArgs);
        for (Map<String, Object> row : found) {
            boolean moved = values.containsKey(MediaStore.MediaColumns.DATA);
            for (String key : values.keySet()) {
                if (!MediaStore.MediaColumns._ID.equals(key)) {
                    row.put(key, values.get(key));
                }
            }
            if (moved) {
                row.put(MediaStore.MediaColumns.DATA,
                        new File((String) row.get(MediaStore.MediaColumns.DATA)).getAbsolutePath());
                fillFromFile(row);
            }
        }
        if (!found.isEmpty()) {
            notifyChange(uri);
        }
        return found.size();
    }

    /** drops the rows and, as the phone's store does, their files */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> found = match(uri, selection, selectionArgs);
        for (Map<String, Object> row : found) {
            rows.remove(row);
            File f = new File((String) row.get(MediaStore.MediaColumns.DATA));
            if (f.isFile()) {
                f.delete();
            }
        }
        if (!found.isEmpty()) {
            notifyChange(uri);
        }
        return found.size();
    }

    /**
     * MediaStore.scanFile(resolver, file), the "scan_file" call (Intent uses it to turn an app's
     * file:// EXTRA_OUTPUT into a content uri): adds the file, answers its uri under EXTRA_STREAM.
     */
    @Override
    public synchronized android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        if (!"scan_file".equals(method) || arg == null || !scanFile(new File(arg))) {
            return super.call(method, arg, extras);
        }
        Map<String, Object> row = findByPath(new File(arg).getAbsolutePath());
        Uri base = ((Number) row.get(MediaStore.Files.FileColumns.MEDIA_TYPE)).intValue() == TYPE_VIDEO
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        android.os.Bundle out = new android.os.Bundle();
        out.putParcelable(android.content.Intent.EXTRA_STREAM, ContentUris.withAppendedId(base, ((Number) row.get(MediaStore.MediaColumns._ID)).longValue()));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Map<String, Object>> found;
        synchronized (this) {
            found = rowId(uri) >= 0 ? match(uri, null, null) : new ArrayList<Map<String, Object>>();
        }
        if (found.isEmpty()) {
            throw new FileNotFoundException(uri.toString());
        }
        File f = new File((String) found.get(0).get(MediaStore.MediaColumns.DATA));
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    // ---- selections: col op ?|value, IN (...), LIKE, IS [NOT] NULL, AND / OR / NOT, parentheses ----

    static final class Where {
        private final List<String> tokens = new ArrayList<String>();
        private final String[] args;
        private int pos;
        private int argIndex;
        private Map<String, Object> row;

        Where(String selection, String[] args) {
            this.args = args == null ? new String[0] : args;
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("\\s*('(?:[^']|'')*'|<=|>=|!=|<>|==|[=<>(),?]|[A-Za-z_][A-Za-z0-9_.]*|-?\\d+(?:\\.\\d+)?)")
                    .matcher(selection);
            int at = 0;
            while (at < selection.length() && m.find(at) && m.start() == at) {
                tokens.add(m.group(1));
                at = m.end();
            }
            if (selection.substring(at).trim().length() > 0) {
                throw new IllegalArgumentException("selection not understood: " + selection);
            }
        }

        boolean matches(Map<String, Object> row) {
            this.row = row;
            pos = 0;
            argIndex = 0;
            return or();
        }

        private String peek() {
            return pos < tokens.size() ? tokens.get(pos) : null;
        }

        private boolean accept(String word) {
            String t = peek();
            if (t != null && t.equalsIgnoreCase(word)) {
                pos++;
                return true;
            }
            return false;
        }

        private boolean or() {
            boolean v = and();
            while (accept("OR")) {
                boolean w = and();
                v = v || w;
            }
            return v;
        }

        private boolean and() {
            boolean v = not();
            while (accept("AND")) {
                boolean w = not();
                v = v && w;
            }
            return v;
        }

        private boolean not() {
            if (accept("NOT")) {
                return !not();
            }
            if (accept("(")) {
                boolean v = or();
                accept(")");
                return v;
            }
            return comparison();
        }

        private Object value() {
            String t = tokens.get(pos++);
            if (t.equals("?")) {
                return args[argIndex++];
            }
            if (t.startsWith("'")) {
                return t.substring(1, t.length() - 1).replace("''", "'");
            }
            if (t.matches("-?\\d+")) {
                return Long.parseLong(t);
            }
            if (t.matches("-?\\d+\\.\\d+")) {
                return Double.parseDouble(t);
            }
            return row.get(t);
        }

        private boolean comparison() {
            Object left = value();
            if (accept("IS")) {
                boolean negate = accept("NOT");
                accept("NULL");
                return negate == (left != null);
            }
            boolean negate = accept("NOT");
            if (accept("IN")) {
                accept("(");
                boolean found = false;
                do {
                    Object v = value();
                    found |= compareValues(left, v) == 0;
                } while (accept(","));
                accept(")");
                return negate != found;
            }
            if (accept("LIKE")) {
                Object v = value();
                String regex = "(?is)" + java.util.regex.Pattern.quote(String.valueOf(v))
                        .replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                return negate != (left != null && left.toString().matches(regex));
            }
            String op = tokens.get(pos++);
            Object right = value();
            if (left == null || right == null) {
                return false;
            }
            int c = compareValues(left, right);
            switch (op) {
                case "=":
                case "==":
                    return c == 0;
                case "!=":
                case "<>":
                    return c != 0;
                case "<":
                    return c < 0;
                case "<=":
                    return c <= 0;
                case ">":
                    return c > 0;
                case ">=":
                    return c >= 0;
                default:
                    throw new IllegalArgumentException("operator not understood: " + op);
            }
        }
    }
}
