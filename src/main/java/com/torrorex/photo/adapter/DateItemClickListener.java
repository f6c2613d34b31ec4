package com.torrorex.photo.adapter;

import android.support.v7.widget.RecyclerView;

import com.torrorex.photo.listener.SelectionListener;

/**
 * Tap on a media tile of AlbumDateAdapter: handed to the screen with the tile's current position
 * in the flat list.
 */
class DateItemClickListener extends HolderTapListener {

    private final AlbumDateAdapter adapter;

    DateItemClickListener(RecyclerView.ViewHolder holder, AlbumDateAdapter adapter) {
        super(holder);
        this.adapter = adapter;
    }

    @Override
    SelectionListener listener() {
        return adapter.listener;
    }
}
