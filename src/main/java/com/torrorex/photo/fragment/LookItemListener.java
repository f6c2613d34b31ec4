package com.torrorex.photo.fragment;

import android.view.View;

import com.torrorex.photo.listener.SelectionListener;

/**
 * The recently-viewed grid's taps, long presses and selection changes.
 */
class LookItemListener implements SelectionListener {
    private final AlbumLookFragment fragment;

    LookItemListener(AlbumLookFragment fragment) {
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
        fragment.selectedCount += selected ? 1 : -1;
        fragment.updateSelectionUi();
    }
}
