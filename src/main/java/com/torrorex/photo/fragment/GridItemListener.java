package com.torrorex.photo.fragment;

import android.view.View;

import com.torrorex.photo.listener.SelectionListener;

/**
 * The media grid's taps, long presses (enter select mode) and selection changes.
 */
class GridItemListener implements SelectionListener {
    private final MediaFragment fragment;

    GridItemListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        fragment.onMediaItemClick(position, view);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return fragment.onSelectionChanged(position);
    }

    @Override
    public void onSelectChanged(boolean selected) {
        fragment.selectedCount += selected ? 1 : -1;
        fragment.updateSelectionTitle();
    }
}
