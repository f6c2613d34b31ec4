package com.torrorex.photo.activity;

import android.media.ExifInterface;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Off the main thread: where the pictures were taken, from their EXIF GPS position rounded to a
 * tenth of a degree ("48.8, 2.3"), as location tags.
 */
class LocationTagsLoader implements Runnable {

    private final SearchActivity activity;

    LocationTagsLoader(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.obtainMessage(SearchHandler.MSG_LOCATION_TAGS, scan()).sendToTarget();
    }

    /**
     * The distinct rounded positions of the pictures that carry one.
     */
    static List<String> scan() {
        List<String> tags = new ArrayList<String>();
        List<MediaItem> all = MediaUtils.getMediaList();
        if (all == null) {
            return tags;
        }
        for (MediaItem item : all) {
            String tag = placeOf(item);
            if (tag != null && !tags.contains(tag)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    static String placeOf(MediaItem item) {
        if (item == null || !item.isImage() || item.path == null) {
            return null;
        }
        try {
            float[] latLong = new float[2];
            if (new ExifInterface(item.path).getLatLong(latLong)) {
                return String.format(Locale.US, "%.1f, %.1f", latLong[0], latLong[1]);
            }
        } catch (IOException e) {
            // no readable EXIF block: no place
        }
        return null;
    }
}
