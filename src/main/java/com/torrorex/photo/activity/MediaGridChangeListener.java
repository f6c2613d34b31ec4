package com.torrorex.photo.activity;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

/**
 * A picture flipped by dragging over the picker's grid: the selection count is shown again.
 */
class MediaGridChangeListener implements GridViewWithHeaderAndFooter.OnSelectChangeListener {

    private final MediaActivity activity;

    MediaGridChangeListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChange(int position, MediaItem item, boolean selected) {
        activity.updateSelection();
    }
}
