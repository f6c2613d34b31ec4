package com.torrorex.photo.fragment;

import android.view.View;

/**
 * Run on the UI thread: the date grid gets its adapter (made on first use) over the grouped list
 * and is shown in place of the empty view.
 */
class RefreshRunnable implements Runnable {
    private final AlbumDateFragment fragment;

    RefreshRunnable(AlbumDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.stickyGridHeadersGridView == null) {
            return;
        }
        fragment.updateTitle();
        fragment.adapter.setSelectMode(fragment.isCompact);
        if (fragment.stickyGridHeadersGridView.getAdapter() == null) {
            fragment.stickyGridHeadersGridView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.setItems(fragment.items);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.layout_empty.setVisibility(View.GONE);
        fragment.stickyGridHeadersGridView.setVisibility(View.VISIBLE);
    }
}
