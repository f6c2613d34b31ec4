package com.torrorex.photo.fragment;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

/**
 * Drag-select on the liked grid: each flip moves the count and the title.
 */
class LikeChangeListener implements GridViewWithHeaderAndFooter.OnSelectChangeListener {
    private final AlbumLikeFragment fragment;

    LikeChangeListener(AlbumLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectChange(int position, MediaItem item, boolean selected) {
        fragment.selectedCount += selected ? 1 : -1;
        fragment.updateSelectionUi();
    }
}
