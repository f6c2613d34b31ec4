package com.torrorex.photo.adapter;

import android.view.View;

/** Long press on a cell of a type page: handed to the screen with the item's index. */
class FirstPageBackClickListener implements View.OnLongClickListener {
    private final FileExtGridAdapter adapter;
    private final int position;

    FirstPageBackClickListener(FileExtGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.listener != null && adapter.listener.onItemLongClick(position);
    }
}
