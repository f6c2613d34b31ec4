package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on FilterActivity's OK button (save), bound by FilterActivity$$ViewInjector.
 */
class FilterOkClickListener extends DebouncingOnClickListener {
    private final FilterActivity target;

    FilterOkClickListener(FilterActivity$$ViewInjector<?> injector, FilterActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
