package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.media.MediaItem;

/**
 * A tap on a cell of the third-party photo grid picks or unpicks that photo.
 */
class OtherSoftItemClickListener implements View.OnClickListener {
    private final OtherSoftActivity.GridAdapter adapter;
    private final int position;

    OtherSoftItemClickListener(OtherSoftActivity.GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.items == null || position < 0 || position >= adapter.items.size()) {
            return;
        }
        MediaItem item = adapter.items.get(position);
        item.selected = !item.selected;
        adapter.notifyDataSetChanged();
    }
}
