package com.torrorex.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The video tab of AlbumExtFragment (bound by its ViewInjector): shows that page. */
class SelectVideoClickListener extends DebouncingOnClickListener {
    private final AlbumExtFragment target;

    SelectVideoClickListener(AlbumExtFragment$$ViewInjector<?> injector, AlbumExtFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.selectVideo();
    }
}
