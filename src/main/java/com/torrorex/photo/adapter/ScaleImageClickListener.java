package com.torrorex.photo.adapter;

import android.view.View;

/**
 * Tap on a pager page showing an large (tiled) picture: handed to the screen's tap listener (shows or hides its
 * bars).
 */
class ScaleImageClickListener implements View.OnClickListener {

    private final PagerAdapter adapter;

    ScaleImageClickListener(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
