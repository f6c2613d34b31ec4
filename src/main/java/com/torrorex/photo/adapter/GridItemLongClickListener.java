package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.R;

/**
 * Long press on a cell of the like/recent grids: handed to the screen with the item index.
 */
class GridItemLongClickListener implements View.OnLongClickListener {

    private final NewGridAdapter adapter;

    GridItemLongClickListener(NewGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag(R.id.tag_first);
        if (adapter.selectListener != null && tag instanceof Integer) {
            return adapter.selectListener.onItemLongClick((Integer) tag);
        }
        return false;
    }
}
