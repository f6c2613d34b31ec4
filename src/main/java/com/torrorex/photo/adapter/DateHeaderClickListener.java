package com.torrorex.photo.adapter;

/**
 * Tap on a date header of AlbumDateAdapter: handed to the screen like a tile tap, with the
 * header's position in the flat list; getItemViewType at that position is TYPE_HEADER, which
 * tells it from a tile tap.
 */
class DateHeaderClickListener extends DateItemClickListener {

    DateHeaderClickListener(AlbumDateAdapter.HeaderHolder holder, AlbumDateAdapter adapter) {
        super(holder, adapter);
    }
}
