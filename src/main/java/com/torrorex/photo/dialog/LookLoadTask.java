package com.torrorex.photo.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The update dialog's "update" button, bound by its view injector.
 */
class LookLoadTask extends DebouncingOnClickListener {
    private final UpdateAppDialog target;

    LookLoadTask(UpdateAppDialog$$ViewInjector<?> injector, UpdateAppDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
