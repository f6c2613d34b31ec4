package com.torrorex.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Tap on a tile of AlbumNormalAdapter: handed to the screen with the holder's current position,
 * read at tap time because the listener is attached once per holder.
 */
class NormalItemClickListener implements View.OnClickListener {

    private final AlbumNormalAdapter.ViewHolder holder;
    private final AlbumNormalAdapter adapter;

    NormalItemClickListener(AlbumNormalAdapter.ViewHolder holder, AlbumNormalAdapter adapter) {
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
