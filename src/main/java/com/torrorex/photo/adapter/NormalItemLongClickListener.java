package com.torrorex.photo.adapter;

/**
 * Long press on a tile of AlbumNormalAdapter: handed to the screen with the holder's current
 * position.
 */
class NormalItemLongClickListener extends NormalItemClickListener {

    NormalItemLongClickListener(AlbumNormalAdapter.ViewHolder holder, AlbumNormalAdapter adapter) {
        super(holder, adapter);
    }
}
