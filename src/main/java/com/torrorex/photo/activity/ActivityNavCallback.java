package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The grid screen's left header button: select all / none in edit mode, otherwise back.
 */
class ActivityNavCallback extends DebouncingOnClickListener {

    private final BaseGridActivity target;

    ActivityNavCallback(BaseGridActivity$$ViewInjector injector, BaseGridActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.exitActivity();
    }
}
