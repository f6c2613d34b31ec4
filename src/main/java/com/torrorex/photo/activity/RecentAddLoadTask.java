package com.torrorex.photo.activity;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Off the main thread: the {@link #LIMIT} media most recently added to the phone, newest first,
 * handed to the screen's handler.
 */
class RecentAddLoadTask implements Runnable {

    static final int LIMIT = 100;

    private final RecentAddActivity activity;

    RecentAddLoadTask(RecentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<MediaItem> recent = new ArrayList<MediaItem>();
        List<MediaItem> all = MediaUtils.loadMedias(false);
        if (all != null) {
            recent.addAll(all);
        }
        Collections.sort(recent, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem a, MediaItem b) {
                long ta = a.dateAdded > 0 ? a.dateAdded : a.dateTaken;
                long tb = b.dateAdded > 0 ? b.dateAdded : b.dateTaken;
                return ta < tb ? 1 : (ta > tb ? -1 : 0);
            }
        });
        if (recent.size() > LIMIT) {
            recent = new ArrayList<MediaItem>(recent.subList(0, LIMIT));
        }
        for (MediaItem item : recent) {
            item.selected = false;
        }
        activity.handler.obtainMessage(RecentAddHandler.MSG_LOADED, recent).sendToTarget();
    }
}
