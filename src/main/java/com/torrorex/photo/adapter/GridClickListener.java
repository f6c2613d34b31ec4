package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.R;

/**
 * Tap on a BaseGridAdapter cell: handed to the screen as a grid position, the item index plus the
 * four cells of the grid's header row (as ReloadRunnable does for GridAdapter).
 */
class GridClickListener implements View.OnClickListener {
    private final BaseGridAdapter adapter;

    GridClickListener(BaseGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_first);
        if (adapter.onSelectListener != null && tag instanceof Integer) {
            adapter.onSelectListener.onItemClick((Integer) tag + ReloadRunnable.HEADER_CELLS, v);
        }
    }
}
