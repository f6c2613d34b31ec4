package com.torrorex.photo.fragment;

import android.view.View;

/** Run on the UI thread when a type page has nothing: its empty view shows instead of the grid. */
class FileEmptyTask implements Runnable {
    private final FileExtFragment fragment;

    FileEmptyTask(FileExtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.gridView == null || fragment.layout_empty == null) {
            return;
        }
        fragment.gridView.setVisibility(View.GONE);
        fragment.layout_empty.setVisibility(View.VISIBLE);
    }
}
