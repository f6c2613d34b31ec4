package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.R;

/** Tap on a date-grid cell: handed to the screen with the cell's item index (tag_first). */
class DateGridClickListener implements View.OnClickListener {
    private final DateGridAdapter adapter;

    DateGridClickListener(DateGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_first);
        if (adapter.listener != null && tag instanceof Integer) {
            adapter.listener.onItemClick((Integer) tag, v);
        }
    }
}
