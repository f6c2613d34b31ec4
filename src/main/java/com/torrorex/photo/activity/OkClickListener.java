package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on an editor's OK button (CutActivity and LightActivity injectors): hands the view on to
 * the screen's onClick, which starts the save. Debouncing keeps a double tap from saving twice.
 */
class OkClickListener extends DebouncingOnClickListener {
    private final View.OnClickListener target;

    OkClickListener(Object injector, View.OnClickListener target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
