package com.torrorex.photo.media;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of one date (day) in the "by date" views, or one row of the flattened list of the
 * old view, where type tells a header (1), a row of thumbnails (2) or a placeholder (3).
 */
public class DateGroup {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_THUMB = 2;
    public static final int TYPE_PLACEHOLDER = 3;

    private String key;
    private List<MediaItem> items = new ArrayList<MediaItem>();
    private int type;
    private long time;
    private int index;

    public DateGroup() {
    }

    public DateGroup(String key) {
        this.key = key;
    }

    /** the group's title: its key (the date text) */
    public String getTitle() {
        return key;
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
