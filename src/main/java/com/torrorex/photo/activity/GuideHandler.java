package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The grid screen's right header text: enters or leaves edit mode.
 */
class GuideHandler extends DebouncingOnClickListener {

    private final BaseGridActivity target;

    GuideHandler(BaseGridActivity$$ViewInjector injector, BaseGridActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.clickEdit();
    }
}
