package com.torrorex.photo.fragment;

/**
 * Run on the UI thread after the library was reloaded: the date fragment fills its list again and
 * regroups it. With current, the grid stays where it was scrolled.
 */
class ReloadRunnable implements Runnable {
    private final AlbumDateFragment fragment;
    private final boolean current;

    ReloadRunnable(AlbumDateFragment fragment, boolean current) {
        this.fragment = fragment;
        this.current = current;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.stickyGridHeadersGridView == null) {
            return;
        }
        int first = fragment.stickyGridHeadersGridView.getFirstVisiblePosition();
        fragment.hideContent();
        if (current) {
            fragment.stickyGridHeadersGridView.setSelection(first);
        }
    }
}
