package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.listener.SelectionListener;

/**
 * The picker's cells: a tap picks or unpicks the picture (collage / single pick modes).
 */
class PhotoSelectListener implements SelectionListener {

    private final MediaActivity activity;

    PhotoSelectListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        activity.toggleItemSelection(position, view);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        activity.updateSelection();
    }
}
