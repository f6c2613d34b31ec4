package com.torrorex.photo.adapter;

import android.view.View;

/**
 * Tap on a pager page showing an animated GIF: handed to the screen's tap listener (shows or hides its
 * bars).
 */
class GifClickListener implements View.OnClickListener {

    private final PagerAdapter adapter;

    GifClickListener(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
