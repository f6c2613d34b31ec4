package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.R;

/** Long press on a BaseGridAdapter cell: handed to the screen as a grid position (see GridClickListener). */
class GridLongClickListener implements View.OnLongClickListener {
    private final BaseGridAdapter adapter;

    GridLongClickListener(BaseGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag(R.id.tag_first);
        if (adapter.onSelectListener != null && tag instanceof Integer) {
            return adapter.onSelectListener.onItemLongClick((Integer) tag + ReloadRunnable.HEADER_CELLS);
        }
        return false;
    }
}
