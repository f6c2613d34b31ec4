package com.torrorex.photo.activity.guid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works out the figures of the photo statistics tour from the phone's photo library, on its own
 * thread (run it with new Thread(loader)). The results are handed to the listener on the main
 * thread, in this order: storage, seasons, first photo, the three contrast pages (busiest day,
 * same place, people), all photos, then onLoadFinished (or onNoPhotos then onLoadFinished when
 * there is no photo). The first-run tour takes the same results through LoadListener.
 */
public class GuideLoader implements Runnable {

    public interface PhotoLoadListener {
        void onLoadProgress(int percent);

        /** the photos' share of the storage in percent (0–100) and their size in bytes */
        void onStorageLoaded(int percent, long bytes);

        /** the first photo's date and how many photos were taken in each season */
        void onTakenDateLoaded(Date firstDate, int spring, int summer, int autumn, int winter);

        void onFirstPhotoLoaded(Date date, List<GuidPhoto> photos);

        /** photos of the day with the most photos */
        void onFirstContrastLoaded(List<GuidPhoto> photos);

        /** photos taken at the place with the most photos (EXIF position) */
        void onSecondContrastLoaded(List<GuidPhoto> photos);

        /** photos with people in them */
        void onThirdContrastLoaded(List<GuidPhoto> photos);

        /** every photo, newest first, and their number */
        void onAllPhotosLoaded(List<GuidPhoto> photos, int total);

        void onNoPhotos();

        void onLoadFinished();
    }

    /**
     * The same results in the form the first-run tour (GuidActivity) takes them, in this order:
     * onStarReady, onPhotosLoaded, onTimeSelected (storage), onDateSelected (seasons), onDatePhotos
     * (first photo), onMaxDayPhotos, onLocationPhotos, onSecretPhotos (people), onPageReady.
     */
    public interface LoadListener {
        void onStarReady();

        /** the newest four photos (at most) and the number of all photos */
        void onPhotosLoaded(List<GuidPhoto> photos, int total);

        void onTimeSelected(int percent, long bytes);

        void onDateSelected(Date firstDate, int spring, int summer, int autumn, int winter);

        void onDatePhotos(Date date, List<GuidPhoto> photos);

        void onMaxDayPhotos(List<GuidPhoto> photos);

        void onLocationPhotos(List<GuidPhoto> photos);

        void onSecretPhotos(List<GuidPhoto> photos);

        /** all results are in; pageCount = the tour's pages (welcome, 3 fixed, the optional ones, end) */
        void onPageReady(int pageCount);
    }

    /** how many photos are opened to look for places and faces (both read the file) */
    private static final int EXIF_SAMPLE = 400;
    private static final int FACE_SAMPLE = 24;
    private static final int FACE_MAX = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PhotoLoadListener listener;
    private LoadListener loadListener;

    private volatile boolean hasFirstPhoto;
    private volatile boolean hasFirstContrast;
    private volatile boolean hasSecondContrast;
    private volatile boolean hasThirdContrast;

    public GuideLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(PhotoLoadListener listener) {
        this.listener = listener;
    }

    public void setListener(LoadListener listener) {
        this.loadListener = listener;
    }

    /** A photo decoded at most about 480 px on its longer side, or null when it cannot be read. */
    public static Bitmap loadBitmap(String path) {
        if (path == null) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 480);
        return BitmapFactory.decodeFile(path, options);
    }

    public boolean hasFirstPhoto() {
        return hasFirstPhoto;
    }

    public boolean hasFirstContrast() {
        return hasFirstContrast;
    }

    public boolean hasSecondContrast() {
        return hasSecondContrast;
    }

    public boolean hasThirdContrast() {
        return hasThirdContrast;
    }

    @Override
    public void run() {
        List<MediaItem> items = MediaUtils.loadMedias(false);
        final List<MediaItem> photos = new ArrayList<MediaItem>();
        if (items != null) {
            for (MediaItem item : items) {
                if (item.isImage() && item.path != null && new File(item.path).exists()) {
                    photos.add(item);
                }
            }
        }
        if (photos.isEmpty()) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNoPhotos();
                        listener.onLoadFinished();
                    }
                    if (loadListener != null) {
                        List<GuidPhoto> none = new ArrayList<GuidPhoto>();
                        loadListener.onStarReady();
                        loadListener.onPhotosLoaded(none, 0);
                        loadListener.onPageReady(0);
                    }
                }
            });
            return;
        }
        // newest first
        Collections.sort(photos, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem a, MediaItem b) {
                return Long.compare(takenTime(b), takenTime(a));
            }
        });
        progress(10);

        long bytes = 0;
        for (MediaItem photo : photos) {
            bytes += photo.size > 0 ? photo.size : new File(photo.path).length();
        }
        final long photoBytes = bytes;
        final int percent = storagePercent(bytes);
        progress(20);

        final int[] seasons = new int[4];
        Calendar calendar = Calendar.getInstance();
        for (MediaItem photo : photos) {
            calendar.setTimeInMillis(takenTime(photo));
            int month = calendar.get(Calendar.MONTH);
            // spring Mar–May, summer Jun–Aug, autumn Sep–Nov, winter Dec–Feb
            seasons[month >= Calendar.MARCH && month <= Calendar.MAY ? 0
                    : month >= Calendar.JUNE && month <= Calendar.AUGUST ? 1
                    : month >= Calendar.SEPTEMBER && month <= Calendar.NOVEMBER ? 2 : 3]++;
        }
        MediaItem first = photos.get(photos.size() - 1);
        final Date firstDate = new Date(takenTime(first));
        final List<GuidPhoto> firstPhotos = new ArrayList<GuidPhoto>();
        firstPhotos.add(toGuidPhoto(first));
        hasFirstPhoto = true;
        progress(40);

        final List<GuidPhoto> sameDay = largestGroup(groupByDay(photos));
        hasFirstContrast = sameDay.size() >= 2;
        progress(60);

        final List<GuidPhoto> samePlace = largestGroup(groupByPlace(photos));
        hasSecondContrast = samePlace.size() >= 2;
        progress(80);

        final List<GuidPhoto> people = findPeople(photos);
        hasThirdContrast = people.size() >= 2;

        final List<GuidPhoto> all = new ArrayList<GuidPhoto>();
        for (MediaItem photo : photos) {
            all.add(toGuidPhoto(photo));
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                List<GuidPhoto> firstContrast = hasFirstContrast ? sameDay : new ArrayList<GuidPhoto>();
                List<GuidPhoto> secondContrast = hasSecondContrast ? samePlace : new ArrayList<GuidPhoto>();
                List<GuidPhoto> thirdContrast = hasThirdContrast ? people : new ArrayList<GuidPhoto>();
                if (listener != null) {
                    listener.onLoadProgress(100);
                    listener.onStorageLoaded(percent, photoBytes);
                    listener.onTakenDateLoaded(firstDate, seasons[0], seasons[1], seasons[2], seasons[3]);
                    listener.onFirstPhotoLoaded(firstDate, firstPhotos);
                    listener.onFirstContrastLoaded(firstContrast);
                    listener.onSecondContrastLoaded(secondContrast);
                    listener.onThirdContrastLoaded(thirdContrast);
                    listener.onAllPhotosLoaded(all, all.size());
                    listener.onLoadFinished();
                }
                if (loadListener != null) {
                    loadListener.onStarReady();
                    // the first-run tour's photo page has four slots: the newest four, and the count
                    loadListener.onPhotosLoaded(new ArrayList<GuidPhoto>(all.subList(0, Math.min(4, all.size()))), all.size());
                    loadListener.onTimeSelected(percent, photoBytes);
                    loadListener.onDateSelected(firstDate, seasons[0], seasons[1], seasons[2], seasons[3]);
                    loadListener.onDatePhotos(firstDate, firstPhotos);
                    loadListener.onMaxDayPhotos(firstContrast);
                    loadListener.onLocationPhotos(secondContrast);
                    loadListener.onSecretPhotos(thirdContrast);
                    loadListener.onPageReady(5 + (hasFirstPhoto ? 1 : 0) + (hasFirstContrast ? 1 : 0)
                            + (hasSecondContrast ? 1 : 0) + (hasThirdContrast ? 1 : 0));
                }
            }
        });
    }

    private void deliver(final Runnable callbacks) {
        if (listener != null || loadListener != null) {
            mainHandler.post(callbacks);
        }
    }

    private void progress(final int percent) {
        if (listener == null) return;
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onLoadProgress(percent);
            }
        });
    }

    private static long takenTime(MediaItem item) {
        if (item.dateTaken > 0) return item.dateTaken;
        if (item.dateAdded > 0) return item.dateAdded;
        return new File(item.path).lastModified();
    }

    private static GuidPhoto toGuidPhoto(MediaItem item) {
        return new GuidPhoto(item.path, takenTime(item));
    }

    /** The photos' bytes as a percentage of the storage they are on, at least 1 when there are any. */
    private static int storagePercent(long bytes) {
        try {
            File root = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(root.getPath());
            long total = (long) stat.getBlockCount() * stat.getBlockSize();
            if (total <= 0) return bytes > 0 ? 1 : 0;
            int percent = (int) Math.round(bytes * 100.0 / total);
            return Math.max(bytes > 0 ? 1 : 0, Math.min(100, percent));
        } catch (RuntimeException e) {
            return bytes > 0 ? 1 : 0;
        }
    }

    private static Map<String, List<GuidPhoto>> groupByDay(List<MediaItem> photos) {
        Map<String, List<GuidPhoto>> groups = new HashMap<String, List<GuidPhoto>>();
        Calendar calendar = Calendar.getInstance();
        for (MediaItem photo : photos) {
            calendar.setTimeInMillis(takenTime(photo));
            String key = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.DAY_OF_YEAR);
            add(groups, key, toGuidPhoto(photo));
        }
        return groups;
    }

    /** Photos whose EXIF position rounds to the same 0.01° square (about a kilometre). */
    private static Map<String, List<GuidPhoto>> groupByPlace(List<MediaItem> photos) {
        Map<String, List<GuidPhoto>> groups = new HashMap<String, List<GuidPhoto>>();
        float[] latLong = new float[2];
        int opened = 0;
        for (MediaItem photo : photos) {
            if (opened++ >= EXIF_SAMPLE) break;
            try {
                if (new ExifInterface(photo.path).getLatLong(latLong)) {
                    String key = Math.round(latLong[0] * 100) + "," + Math.round(latLong[1] * 100);
                    add(groups, key, toGuidPhoto(photo));
                }
            } catch (Exception e) {
                // no readable EXIF: not placed
            }
        }
        return groups;
    }

    /** Photos in which the face detector finds someone, from the newest ones. */
    private static List<GuidPhoto> findPeople(List<MediaItem> photos) {
        List<GuidPhoto> people = new ArrayList<GuidPhoto>();
        int opened = 0;
        for (MediaItem photo : photos) {
            if (opened++ >= FACE_SAMPLE || people.size() >= FACE_MAX) break;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photo.path, bounds);
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) continue;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 480);
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap decoded = BitmapFactory.decodeFile(photo.path, options);
                if (decoded == null) continue;
                // the detector needs an RGB_565 bitmap of even width
                int width = decoded.getWidth() & ~1;
                Bitmap bitmap = width == decoded.getWidth() && decoded.getConfig() == Bitmap.Config.RGB_565 ? decoded
                        : Bitmap.createBitmap(decoded, 0, 0, width, decoded.getHeight()).copy(Bitmap.Config.RGB_565, false);
                FaceDetector.Face[] faces = new FaceDetector.Face[4];
                int found = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), faces.length).findFaces(bitmap, faces);
                if (bitmap != decoded) bitmap.recycle();
                decoded.recycle();
                if (found > 0) {
                    people.add(toGuidPhoto(photo));
                }
            } catch (LinkageError e) {
                // no face detector on this device: no people page
                break;
            } catch (Exception e) {
                // unreadable photo
            }
        }
        return people;
    }

    private static void add(Map<String, List<GuidPhoto>> groups, String key, GuidPhoto photo) {
        List<GuidPhoto> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<GuidPhoto>();
            groups.put(key, group);
        }
        group.add(photo);
    }

    /** The biggest group (the newest of equal ones), or an empty list. */
    private static List<GuidPhoto> largestGroup(Map<String, List<GuidPhoto>> groups) {
        List<GuidPhoto> best = new ArrayList<GuidPhoto>();
        for (List<GuidPhoto> group : groups.values()) {
            if (group.size() > best.size()
                    || (group.size() == best.size() && !group.isEmpty() && group.get(0).takenTime > best.get(0).takenTime)) {
                best = group;
            }
        }
        return best;
    }
}
