package com.ralralia.gallery.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Swiping between Recent, Local and Online colours the tab title of the page shown.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final GalleryCateActivity activity;

    public PageChangeListener(GalleryCateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabColors(position);
    }
}
