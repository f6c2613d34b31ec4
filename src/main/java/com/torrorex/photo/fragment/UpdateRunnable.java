package com.torrorex.photo.fragment;

/** The library changed while MediaFragment was paused: its lists are rebuilt. */
class UpdateRunnable implements Runnable {
    private final MediaFragment fragment;

    UpdateRunnable(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.reloadData();
        }
    }
}
