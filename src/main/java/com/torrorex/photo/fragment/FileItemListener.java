package com.torrorex.photo.fragment;

import android.view.View;

import com.torrorex.photo.listener.SelectionListener;

/**
 * A type page's taps, long presses and selection changes (counted by the parent AlbumExtFragment).
 */
class FileItemListener implements SelectionListener {
    private final FileExtFragment fragment;

    FileItemListener(FileExtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        fragment.onItemClick(position, view);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return fragment.onItemLongClick(position);
    }

    @Override
    public void onSelectChanged(boolean selected) {
        if (fragment.parentFragment != null) {
            fragment.parentFragment.selectedCount += selected ? 1 : -1;
            fragment.parentFragment.updateSelectionUi();
        }
    }
}
