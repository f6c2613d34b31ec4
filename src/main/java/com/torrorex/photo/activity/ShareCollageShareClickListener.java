package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on ShareCollageActivity's share button, bound by its injector: offers the share targets.
 */
class ShareCollageShareClickListener extends DebouncingOnClickListener {
    private final ShareCollageActivity target;

    ShareCollageShareClickListener(ShareCollageActivity$$ViewInjector<?> injector, ShareCollageActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.share();
    }
}
