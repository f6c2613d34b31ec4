package com.torrorex.photo.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Tap on a zoomable pager page: handed to the screen's tap listener (shows or hides its bars).
 */
class FileTapListener implements PhotoViewAttacher.OnViewTapListener {

    private final GmPagerAdapter adapter;

    FileTapListener(GmPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (adapter.tapListener != null) {
            adapter.tapListener.onClick(view);
        }
    }
}
