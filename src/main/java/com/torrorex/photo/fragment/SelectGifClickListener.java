package com.torrorex.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The gif tab of AlbumExtFragment (bound by its ViewInjector): shows that page. */
class SelectGifClickListener extends DebouncingOnClickListener {
    private final AlbumExtFragment target;

    SelectGifClickListener(AlbumExtFragment$$ViewInjector<?> injector, AlbumExtFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.selectGif();
    }
}
