package com.torrorex.photo.activity;

import android.text.format.DateFormat;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Off the main thread: the months the media were taken in ("yyyy-MM"), newest first, as time
 * tags.
 */
class TimeTagsLoader implements Runnable {

    static final String FORMAT = "yyyy-MM";

    private final SearchActivity activity;

    TimeTagsLoader(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<String> tags = new ArrayList<String>();
        List<MediaItem> all = MediaUtils.getMediaList();
        if (all != null) {
            for (MediaItem item : all) {
                long time = item.dateTaken > 0 ? item.dateTaken : item.dateAdded;
                if (time <= 0) {
                    continue;
                }
                String tag = DateFormat.format(FORMAT, time).toString();
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        java.util.Collections.sort(tags, java.util.Collections.<String>reverseOrder());
        activity.handler.obtainMessage(SearchHandler.MSG_TIME_TAGS, tags).sendToTarget();
    }
}
