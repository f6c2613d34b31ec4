package com.torrorex.photo.event;

import com.torrorex.photo.media.MediaItem;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A change of the media library, posted on the default EventBus to the media screens.
 * <ul>
 * <li>1 added at the front, 10 added after anchor, 6 a new item derived from anchor (an edited
 * copy, inserted after it)</li>
 * <li>2 changed, 4 unliked, 8 liked</li>
 * <li>3 removed, 5 removed (callback told once handled), 9 hidden (removed from the library)</li>
 * <li>7 the whole library changed: reload</li>
 * <li>11 the items of list removed</li>
 * </ul>
 */
public class MediaEvent {

    public static final int TYPE_ADDED = 1;
    public static final int TYPE_CHANGED = 2;
    public static final int TYPE_REMOVED = 3;
    public static final int TYPE_UNLIKED = 4;
    public static final int TYPE_REMOVED_CALLBACK = 5;
    public static final int TYPE_DERIVED = 6;
    public static final int TYPE_RELOAD = 7;
    public static final int TYPE_LIKED = 8;
    public static final int TYPE_HIDDEN = 9;
    public static final int TYPE_ADDED_AFTER = 10;
    public static final int TYPE_REMOVED_LIST = 11;

    /** told by the subscriber once a type 5 event was handled */
    public interface Callback {
        void onHandled();
    }

    public int type;
    public MediaItem item;
    public MediaItem anchor;
    public List<MediaItem> list;
    public Callback callback;

    public MediaEvent(int type) {
        this.type = type;
    }

    public MediaEvent(int type, MediaItem item) {
        this.type = type;
        this.item = item;
    }

    public MediaEvent(int type, MediaItem item, MediaItem anchor) {
        this.type = type;
        this.item = item;
        this.anchor = anchor;
    }

    public MediaEvent(int type, List<MediaItem> list) {
        this.type = type;
        this.list = list;
    }

    /** posts the event on the default bus */
    public void post() {
        EventBus.getDefault().post(this);
    }
}
