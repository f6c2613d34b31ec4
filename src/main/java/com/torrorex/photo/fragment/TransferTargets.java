package com.torrorex.photo.fragment;

import com.torrorex.photo.media.MediaItem;

import java.util.List;

/** Helpers of the move/copy callbacks. */
final class TransferTargets {
    private TransferTargets() {
    }

    /** The first selected item of the list (the first item when none is flagged, null when empty). */
    static MediaItem firstSelected(List<MediaItem> items) {
        for (MediaItem item : items) {
            if (item.selected) {
                return item;
            }
        }
        return items.isEmpty() ? null : items.get(0);
    }
}
