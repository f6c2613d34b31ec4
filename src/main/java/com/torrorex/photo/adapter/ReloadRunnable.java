package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.R;

/**
 * Tap on a grid cell: handed to the screen as a grid position, that is the item index plus the
 * four cells of the grid's header row (the form GridAdapter.getItemAt takes).
 */
class ReloadRunnable implements View.OnClickListener {

    static final int HEADER_CELLS = 4;

    private final GridAdapter adapter;

    ReloadRunnable(GridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_first);
        if (adapter.listener != null && tag instanceof Integer) {
            adapter.listener.onItemClick((Integer) tag + HEADER_CELLS, v);
        }
    }
}
