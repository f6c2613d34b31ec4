package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;

/**
 * Pager adapter base of the wallpaper client: keeps the context's inflater for its pages.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    protected final LayoutInflater inflater;

    public BasePagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }
}
