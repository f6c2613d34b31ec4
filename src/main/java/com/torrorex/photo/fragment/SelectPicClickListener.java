package com.torrorex.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The pic tab of AlbumExtFragment (bound by its ViewInjector): shows that page. */
class SelectPicClickListener extends DebouncingOnClickListener {
    private final AlbumExtFragment target;

    SelectPicClickListener(AlbumExtFragment$$ViewInjector<?> injector, AlbumExtFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.selectPic();
    }
}
