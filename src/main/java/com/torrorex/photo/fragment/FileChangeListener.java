package com.torrorex.photo.fragment;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

/**
 * Drag-select on a type page: each flip moves the parent's count and title.
 */
class FileChangeListener implements GridViewWithHeaderAndFooter.OnSelectChangeListener {
    private final FileExtFragment fragment;

    FileChangeListener(FileExtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectChange(int position, MediaItem item, boolean selected) {
        if (fragment.parentFragment != null) {
            fragment.parentFragment.selectedCount += selected ? 1 : -1;
            fragment.parentFragment.updateSelectionUi();
        }
    }
}
