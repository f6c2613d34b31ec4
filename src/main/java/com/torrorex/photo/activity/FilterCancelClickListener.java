package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on FilterActivity's cancel button (back), bound by FilterActivity$$ViewInjector.
 */
class FilterCancelClickListener extends DebouncingOnClickListener {
    private final FilterActivity target;

    FilterCancelClickListener(FilterActivity$$ViewInjector<?> injector, FilterActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
