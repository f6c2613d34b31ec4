package com.torrorex.photo.comparator;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.AppStateUtils;

import java.util.Comparator;

/** Orders media by the time they were last viewed (the pager's "look_" + path time), latest first. */
public class MediaDateComparator implements Comparator<MediaItem> {
    @Override
    public int compare(MediaItem a, MediaItem b) {
        return Long.compare(AppStateUtils.getLong("look_" + b.path, 0L), AppStateUtils.getLong("look_" + a.path, 0L));
    }
}
