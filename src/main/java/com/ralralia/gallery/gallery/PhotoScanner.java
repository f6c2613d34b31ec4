package com.ralralia.gallery.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralralia.myphoto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's photos from the media store and groups them by folder (bucket).
 */
public class PhotoScanner {

    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED
    };

    private PhotoScanner() {
    }

    /**
     * Album 0 holds every photo, newest first (the recent list); then one album per folder, in the
     * order of each folder's newest photo. The list always has album 0, even with no photos.
     */
    public static List<PhotoAlbum> scanAlbums(Context context) {
        List<PhotoAlbum> albums = new ArrayList<PhotoAlbum>();
        PhotoAlbum recent = new PhotoAlbum(null, context.getString(R.string.gallery_album_recent));
        albums.add(recent);
        Map<String, PhotoAlbum> buckets = new LinkedHashMap<String, PhotoAlbum>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        continue;
                    }
                    long taken = cursor.getLong(4);
                    if (taken <= 0) {
                        taken = cursor.getLong(5) * 1000L;
                    }
                    GalleryPhoto photo = new GalleryPhoto(cursor.getLong(0), path, taken);
                    recent.getPhotos().add(photo);
                    String bucketId = cursor.getString(2);
                    if (bucketId == null) {
                        bucketId = String.valueOf(new File(path).getParent());
                    }
                    PhotoAlbum album = buckets.get(bucketId);
                    if (album == null) {
                        String name = cursor.getString(3);
                        if (TextUtils.isEmpty(name)) {
                            name = new File(path).getParentFile().getName();
                        }
                        album = new PhotoAlbum(bucketId, name);
                        buckets.put(bucketId, album);
                    }
                    album.getPhotos().add(photo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The store's order is by date added; the lists show the date taken, newest first.
        sortNewestFirst(recent.getPhotos());
        for (PhotoAlbum album : buckets.values()) {
            sortNewestFirst(album.getPhotos());
        }
        List<PhotoAlbum> folders = new ArrayList<PhotoAlbum>(buckets.values());
        java.util.Collections.sort(folders, new java.util.Comparator<PhotoAlbum>() {
            @Override
            public int compare(PhotoAlbum a, PhotoAlbum b) {
                return Long.compare(b.getCover().getDateTaken(), a.getCover().getDateTaken());
            }
        });
        albums.addAll(folders);
        return albums;
    }

    private static void sortNewestFirst(List<GalleryPhoto> photos) {
        java.util.Collections.sort(photos, new java.util.Comparator<GalleryPhoto>() {
            @Override
            public int compare(GalleryPhoto a, GalleryPhoto b) {
                return Long.compare(b.getDateTaken(), a.getDateTaken());
            }
        });
    }
}
