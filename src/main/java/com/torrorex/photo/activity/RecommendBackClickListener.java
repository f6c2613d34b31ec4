package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The recommend screen's back arrow, bound by its view injector.
 */
class RecommendBackClickListener extends DebouncingOnClickListener {
    private final RecommendActivity target;

    RecommendBackClickListener(RecommendActivity$$ViewInjector<?> injector, RecommendActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
