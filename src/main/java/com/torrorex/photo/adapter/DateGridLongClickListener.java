package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.R;

/** Long press on a date-grid cell: handed to the screen with the cell's item index (tag_first). */
class DateGridLongClickListener implements View.OnLongClickListener {
    private final DateGridAdapter adapter;

    DateGridLongClickListener(DateGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag(R.id.tag_first);
        if (adapter.listener != null && tag instanceof Integer) {
            return adapter.listener.onItemLongClick((Integer) tag);
        }
        return false;
    }
}
