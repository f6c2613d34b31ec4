package com.torrorex.photo.activity;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.AppStateUtils;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Off the main thread: the media opened in the pager (their "look_" view times), last viewed
 * first, handed to the screen's handler.
 */
class LoadRecentTask implements Runnable {

    private final RecentLookActivity activity;

    LoadRecentTask(RecentLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Map<MediaItem, Long> viewed = new HashMap<MediaItem, Long>();
        List<MediaItem> all = MediaUtils.loadMedias(false);
        if (all != null) {
            for (MediaItem item : all) {
                if (item.path == null) {
                    continue;
                }
                long time = AppStateUtils.getLong("look_" + item.path, 0L);
                if (time > 0) {
                    item.selected = false;
                    viewed.put(item, time);
                }
            }
        }
        List<MediaItem> recent = new ArrayList<MediaItem>(viewed.keySet());
        Collections.sort(recent, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem a, MediaItem b) {
                return viewed.get(b).compareTo(viewed.get(a));
            }
        });
        activity.uiHandler.obtainMessage(UiHandler.MSG_LOADED, recent).sendToTarget();
    }
}
