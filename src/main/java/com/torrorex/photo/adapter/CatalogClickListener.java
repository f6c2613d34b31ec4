package com.torrorex.photo.adapter;

import android.view.View;

/**
 * Tap on an album tile of AlbumCatalogAdapter: handed to the screen with the tile's index.
 */
class CatalogClickListener implements View.OnClickListener {

    private final AlbumCatalogAdapter adapter;
    private final int position;

    CatalogClickListener(AlbumCatalogAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, v);
        }
    }
}
