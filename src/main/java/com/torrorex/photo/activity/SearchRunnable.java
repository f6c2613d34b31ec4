package com.torrorex.photo.activity;

import android.text.format.DateFormat;

import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Off the main thread: the media matching the keyword in the current tab: by the day they were
 * taken (time tab: "yyyy-MM-dd" contains it), by place (location tab), otherwise by a label or
 * their file name containing it (case ignored).
 */
class SearchRunnable implements Runnable {

    private final SearchActivity activity;

    SearchRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int tab = activity.currentTab;
        String keyword = activity.keyword == null ? "" : activity.keyword.trim().toLowerCase(Locale.getDefault());
        List<MediaItem> found = new ArrayList<MediaItem>();
        List<MediaItem> all = MediaUtils.getMediaList();
        if (all != null && keyword.length() > 0) {
            Set<Long> labelled = new HashSet<Long>();
            if (tab != 0 && tab != 1) {
                for (LabelItem label : ImageFileDeleter.getAllLabels()) {
                    if (label.name != null && label.name.toLowerCase(Locale.getDefault()).contains(keyword)) {
                        labelled.add(label.mediaId);
                    }
                }
            }
            for (MediaItem item : all) {
                boolean match;
                if (tab == 0) {
                    long time = item.dateTaken > 0 ? item.dateTaken : item.dateAdded;
                    match = time > 0 && DateFormat.format("yyyy-MM-dd", time).toString().contains(keyword);
                } else if (tab == 1) {
                    String place = LocationTagsLoader.placeOf(item);
                    match = place != null && place.toLowerCase(Locale.getDefault()).contains(keyword);
                } else {
                    match = labelled.contains(item.id)
                            || (item.name != null && item.name.toLowerCase(Locale.getDefault()).contains(keyword));
                }
                if (match) {
                    item.selected = false;
                    found.add(item);
                }
            }
        }
        activity.handler.obtainMessage(SearchHandler.MSG_RESULT, tab, 0, found).sendToTarget();
    }
}
