package com.torrorex.photo.view.mosaic;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on MosaicActivity's OK button (save when the photo was changed), bound by MosaicActivity$$ViewInjector.
 */
class OkClickListener extends DebouncingOnClickListener {
    private final MosaicActivity target;

    OkClickListener(MosaicActivity$$ViewInjector<?> injector, MosaicActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
