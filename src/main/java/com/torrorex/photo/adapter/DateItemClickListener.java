package com.torrorex.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Tap on a media tile of AlbumDateAdapter: handed to the screen with the tile's current position
 * in the flat list, read at tap time because the listener is attached once per holder.
 */
class DateItemClickListener implements View.OnClickListener {

    private final RecyclerView.ViewHolder holder;
    private final AlbumDateAdapter adapter;

    DateItemClickListener(RecyclerView.ViewHolder holder, AlbumDateAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            adapter.listener.onItemClick(position, v);
        }
    }
}
