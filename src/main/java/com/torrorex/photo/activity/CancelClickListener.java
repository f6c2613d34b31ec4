package com.torrorex.photo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on an editor's cancel button (CutActivity and LightActivity injectors): hands the view on
 * to the screen's onClick, which treats it as a back press.
 */
class CancelClickListener extends DebouncingOnClickListener {
    private final View.OnClickListener target;

    CancelClickListener(Object injector, View.OnClickListener target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
