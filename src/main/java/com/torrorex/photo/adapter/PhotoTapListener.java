package com.torrorex.photo.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Tap on a zoomable pager page: handed to the screen's tap listener (shows or hides its bars).
 */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

    private final PagerAdapter adapter;

    PhotoTapListener(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(view);
        }
    }
}
