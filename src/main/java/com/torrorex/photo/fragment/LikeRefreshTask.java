package com.torrorex.photo.fragment;

/** Run on the UI thread after the liked list changed: the grid (or the empty view) is shown again. */
class LikeRefreshTask implements Runnable {
    private final AlbumLikeFragment fragment;

    LikeRefreshTask(AlbumLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.updateTitle();
        }
    }
}
