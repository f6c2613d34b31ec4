package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.R;

/**
 * Tap on a cell of the like/recent grids: handed to the screen with the item index.
 */
class GridItemClickListener implements View.OnClickListener {

    private final NewGridAdapter adapter;

    GridItemClickListener(NewGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_first);
        if (adapter.selectListener != null && tag instanceof Integer) {
            adapter.selectListener.onItemClick((Integer) tag, v);
        }
    }
}
