package com.torrorex.photo.adapter;

import android.view.View;

/** Tap on a cell of a type page: handed to the screen with the item's index. */
class FirstPageTextClickListener implements View.OnClickListener {
    private final FileExtGridAdapter adapter;
    private final int position;

    FirstPageTextClickListener(FileExtGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, v);
        }
    }
}
