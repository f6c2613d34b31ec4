package com.torrorex.photo.view.mosaic;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on MosaicActivity's cancel button (back), bound by MosaicActivity$$ViewInjector.
 */
class CancelClickListener extends DebouncingOnClickListener {
    private final MosaicActivity target;

    CancelClickListener(MosaicActivity$$ViewInjector<?> injector, MosaicActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
