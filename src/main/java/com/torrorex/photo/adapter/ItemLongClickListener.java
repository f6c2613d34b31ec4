package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.R;

/**
 * Long press on a grid cell: handed to the screen as a grid position (see ReloadRunnable).
 */
class ItemLongClickListener implements View.OnLongClickListener {

    private final GridAdapter adapter;

    ItemLongClickListener(GridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag(R.id.tag_first);
        if (adapter.listener != null && tag instanceof Integer) {
            return adapter.listener.onItemLongClick((Integer) tag + ReloadRunnable.HEADER_CELLS);
        }
        return false;
    }
}
