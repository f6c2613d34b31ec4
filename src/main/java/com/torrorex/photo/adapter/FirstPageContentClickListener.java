package com.torrorex.photo.adapter;

import android.view.View;

/**
 * Tap on a pager page showing an animated GIF: handed to the screen's tap listener (shows or hides its
 * bars).
 */
class FirstPageContentClickListener implements View.OnClickListener {

    private final GmPagerAdapter adapter;

    FirstPageContentClickListener(GmPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.tapListener != null) {
            adapter.tapListener.onClick(v);
        }
    }
}
