package com.torrorex.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Long press on a media tile of AlbumDateAdapter: handed to the screen with the tile's current
 * position in the flat list (see DateItemClickListener).
 */
class DateItemLongClickListener implements View.OnLongClickListener {

    private final AlbumDateAdapter.ItemHolder holder;
    private final AlbumDateAdapter adapter;

    DateItemLongClickListener(AlbumDateAdapter.ItemHolder holder, AlbumDateAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        return adapter.listener != null && position != RecyclerView.NO_POSITION
                && adapter.listener.onItemLongClick(position);
    }
}
