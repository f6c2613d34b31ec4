package com.torrorex.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Long press on a tile of AlbumNormalAdapter: handed to the screen with the holder's current
 * position (see NormalItemClickListener).
 */
class NormalItemLongClickListener implements View.OnLongClickListener {

    private final AlbumNormalAdapter.ViewHolder holder;
    private final AlbumNormalAdapter adapter;

    NormalItemLongClickListener(AlbumNormalAdapter.ViewHolder holder, AlbumNormalAdapter adapter) {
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
