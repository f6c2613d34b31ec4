package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on ShareCollageActivity's back arrow, bound by its injector: closes the screen.
 */
class ShareCollageBackClickListener extends DebouncingOnClickListener {
    private final ShareCollageActivity target;

    ShareCollageBackClickListener(ShareCollageActivity$$ViewInjector<?> injector, ShareCollageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.back();
    }
}
