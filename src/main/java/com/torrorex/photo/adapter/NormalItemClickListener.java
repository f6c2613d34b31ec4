package com.torrorex.photo.adapter;

import com.torrorex.photo.listener.SelectionListener;

/**
 * Tap on a tile of AlbumNormalAdapter: handed to the screen with the holder's current position.
 */
class NormalItemClickListener extends HolderTapListener {

    private final AlbumNormalAdapter adapter;

    NormalItemClickListener(AlbumNormalAdapter.ViewHolder holder, AlbumNormalAdapter adapter) {
        super(holder);
        this.adapter = adapter;
    }

    @Override
    SelectionListener listener() {
        return adapter.listener;
    }
}
