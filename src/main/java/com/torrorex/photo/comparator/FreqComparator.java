package com.torrorex.photo.comparator;

import com.torrorex.photo.media.MediaItem;

import java.util.Comparator;

/** Orders media most viewed first; equal counts keep the newest first. */
public class FreqComparator implements Comparator<MediaItem> {
    @Override
    public int compare(MediaItem a, MediaItem b) {
        if (a.frequency != b.frequency) {
            return a.frequency > b.frequency ? -1 : 1;
        }
        return a.compareTo(b);
    }
}
