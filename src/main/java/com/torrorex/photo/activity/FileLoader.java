package com.torrorex.photo.activity;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Off the main thread: every GIF (type 2) or every video (type 3), shown in the type tab.
 */
class FileLoader implements Runnable {

    static final int TYPE_GIF = 2;
    static final int TYPE_VIDEO = 3;
    static final int TAB_TYPE = 4;

    private final SearchActivity activity;
    private final int type;

    FileLoader(SearchActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        List<MediaItem> found = new ArrayList<MediaItem>();
        List<MediaItem> all = MediaUtils.getMediaList();
        if (all != null) {
            for (MediaItem item : all) {
                boolean match = type == TYPE_VIDEO ? item.isVideo() : (item.isImage() && item.isGif());
                if (match) {
                    item.selected = false;
                    found.add(item);
                }
            }
        }
        activity.handler.obtainMessage(SearchHandler.MSG_RESULT, TAB_TYPE, 0, found).sendToTarget();
    }
}
