package com.torrorex.photo.adapter;

import android.view.View;

/**
 * Tap on a pager page showing an large (tiled) picture: handed to the screen's tap listener (shows or hides its
 * bars).
 */
class LargeImageClickListener implements View.OnClickListener {

    private final GmPagerAdapter adapter;

    LargeImageClickListener(GmPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.tapListener != null) {
            adapter.tapListener.onClick(v);
        }
    }
}
