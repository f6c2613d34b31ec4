package com.torrorex.photo.adapter;

import android.view.View;

/**
 * Long press on a cell of the picker grid: handed to the screen with the item index.
 */
class ChooseLongClickListener implements View.OnLongClickListener {

    private final ChooseGridAdapter adapter;
    private final int position;

    ChooseLongClickListener(ChooseGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onSelectListener != null && adapter.onSelectListener.onItemLongClick(position);
    }
}
