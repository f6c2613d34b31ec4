package com.torrorex.photo.fragment;

/**
 * Run on the UI thread after the recently-viewed list changed: the grid (or the empty view) is
 * shown again.
 */
class CancelClickListener implements Runnable {
    private final AlbumLookFragment fragment;

    CancelClickListener(AlbumLookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.updateMediaTabs();
        }
    }
}
