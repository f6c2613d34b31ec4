package com.torrorex.photo.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The update dialog's "cancel" button, bound by its view injector.
 */
class CancelClickListener extends DebouncingOnClickListener {
    private final UpdateAppDialog target;

    CancelClickListener(UpdateAppDialog$$ViewInjector<?> injector, UpdateAppDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
