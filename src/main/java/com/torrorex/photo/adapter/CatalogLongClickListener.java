package com.torrorex.photo.adapter;

import android.view.View;

/**
 * Long press on an album tile of AlbumCatalogAdapter: handed to the screen with the tile's index.
 */
class CatalogLongClickListener implements View.OnLongClickListener {

    private final AlbumCatalogAdapter adapter;
    private final int position;

    CatalogLongClickListener(AlbumCatalogAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.listener != null && adapter.listener.onItemLongClick(position);
    }
}
