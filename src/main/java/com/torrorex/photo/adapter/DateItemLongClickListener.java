package com.torrorex.photo.adapter;

/**
 * Long press on a media tile of AlbumDateAdapter: handed to the screen with the tile's current
 * position in the flat list.
 */
class DateItemLongClickListener extends DateItemClickListener {

    DateItemLongClickListener(AlbumDateAdapter.ItemHolder holder, AlbumDateAdapter adapter) {
        super(holder, adapter);
    }
}
