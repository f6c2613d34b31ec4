package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A click bound by the favourites screen's injector: handed to the screen's onClick.
 */
class LikeBackClickListener extends DebouncingOnClickListener {

    private final LikeActivity target;

    LikeBackClickListener(LikeActivity$$ViewInjector injector, LikeActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
