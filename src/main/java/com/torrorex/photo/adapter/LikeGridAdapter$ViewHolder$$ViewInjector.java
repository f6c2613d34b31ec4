/*
 * Fills the five image fields of a LikeGridAdapter.ViewHolder from one inflated grid cell, and
 * clears them again. inject runs from the holder's constructor with the cell view as source. Each
 * lookup fails if its id is absent from that layout, and reset nulls all five references.
 */
package com.torrorex.photo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class LikeGridAdapter$ViewHolder$$ViewInjector<T extends LikeGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted text only names the field in the failure message; the id alone decides which
        // view is bound.
        view = finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'");
        target.iv_gif = finder.castView(view, R.id.iv_gif, "field 'iv_gif'");
        view = finder.findRequiredView(source, R.id.iv_sdcard, "field 'iv_sdcard'");
        target.iv_sdcard = finder.castView(view, R.id.iv_sdcard, "field 'iv_sdcard'");
        view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
        target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
        view = finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'");
        target.item_iv_pic = finder.castView(view, R.id.item_iv_pic, "field 'item_iv_pic'");
        view = finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'");
        target.item_iv_select = finder.castView(view, R.id.item_iv_select, "field 'item_iv_select'");
    }

    @Override
    public void reset(T target) {
        target.iv_gif = null;
        target.iv_sdcard = null;
        target.iv_play = null;
        target.item_iv_pic = null;
        target.item_iv_select = null;
    }
}
