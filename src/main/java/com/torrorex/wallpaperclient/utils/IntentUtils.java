package com.torrorex.wallpaperclient.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Reads the picture a screen was started for.
 */
public class IntentUtils {

    /** Extra naming the picture's file path directly. */
    public static final String EXTRA_IMAGE_PATH = "image_path";

    private IntentUtils() {
    }

    /**
     * The file path of the picture: the "image_path" extra, else the intent's data or
     * EXTRA_STREAM uri (a file:// uri or a media-store content:// uri); null when there is none.
     */
    public static String getImagePath(Intent intent, Context context) {
        if (intent == null) {
            return null;
        }
        String path = intent.getStringExtra(EXTRA_IMAGE_PATH);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            Object stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream instanceof Uri) {
                uri = (Uri) stream;
            }
        }
        return uri != null ? getPath(context, uri) : null;
    }

    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
