package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on CutActivity's 3:4 button, bound by CutActivity$$ViewInjector: hands the view on to
 * CutActivity.onClick, which picks the ratio by the view id.
 */
class Ratio34ClickListener extends DebouncingOnClickListener {
    private final CutActivity target;

    Ratio34ClickListener(CutActivity$$ViewInjector<?> injector, CutActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
