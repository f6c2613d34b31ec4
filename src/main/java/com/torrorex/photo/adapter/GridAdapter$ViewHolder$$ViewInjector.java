/*
 * Binds the nine views of a grid cell to the matching fields of a GridAdapter.ViewHolder, and
 * clears them in reset. inject finds each view by its resource id in source. Fields typed
 * ImageView or TextView go through castView, while iv_play and layout_freq are plain View fields
 * and take the found view directly. reset nulls all nine fields, so the holder no longer refers to
 * the cell.
 */
package com.torrorex.photo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class GridAdapter$ViewHolder$$ViewInjector<T extends GridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the cell layout must contain all nine ids. That includes the
    // frequency views, which stay hidden unless showFreq is set.
    view = finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'");
    target.item_iv_pic = finder.castView(view, R.id.item_iv_pic, "field 'item_iv_pic'");
    view = finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'");
    target.item_iv_select = finder.castView(view, R.id.item_iv_select, "field 'item_iv_select'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = view;
    view = finder.findRequiredView(source, R.id.iv_sdcard, "field 'iv_sdcard'");
    target.iv_sdcard = finder.castView(view, R.id.iv_sdcard, "field 'iv_sdcard'");
    view = finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'");
    target.iv_gif = finder.castView(view, R.id.iv_gif, "field 'iv_gif'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view = finder.findRequiredView(source, R.id.layout_freq, "field 'layout_freq'");
    target.layout_freq = view;
    view = finder.findRequiredView(source, R.id.iv_freq, "field 'iv_freq'");
    target.iv_freq = finder.castView(view, R.id.iv_freq, "field 'iv_freq'");
    view = finder.findRequiredView(source, R.id.tv_freq, "field 'tv_freq'");
    target.tv_freq = finder.castView(view, R.id.tv_freq, "field 'tv_freq'");
  }

  @Override public void reset(T target) {
    target.item_iv_pic = null;
    target.item_iv_select = null;
    target.iv_play = null;
    target.iv_sdcard = null;
    target.iv_gif = null;
    target.iv_like = null;
    target.layout_freq = null;
    target.iv_freq = null;
    target.tv_freq = null;
  }
}
