package com.torrorex.photo.comparator;

import com.torrorex.photo.media.MediaItem;

import java.util.Comparator;

/** Orders media by the date they were added to the library, latest first. */
public class MediaDateComparator implements Comparator<MediaItem> {
    @Override
    public int compare(MediaItem a, MediaItem b) {
        return a.dateAdded > b.dateAdded ? -1 : (a.dateAdded == b.dateAdded ? 0 : 1);
    }
}
