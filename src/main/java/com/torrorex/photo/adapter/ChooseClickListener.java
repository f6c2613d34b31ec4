package com.torrorex.photo.adapter;

import android.view.View;

/**
 * Tap on a cell of the picker grid: handed to the screen with the item index.
 */
class ChooseClickListener implements View.OnClickListener {

    private final ChooseGridAdapter adapter;
    private final int position;

    ChooseClickListener(ChooseGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onSelectListener != null) {
            adapter.onSelectListener.onItemClick(position, v);
        }
    }
}
