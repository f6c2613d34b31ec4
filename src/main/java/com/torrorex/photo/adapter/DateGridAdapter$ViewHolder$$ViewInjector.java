/*
 * Binds the ten views of a DateGridAdapter cell holder from the inflated item_gridview layout.
 * Each field is found with findRequiredView, so every listed id must exist in that layout or
 * inject fails with the quoted field description. The finder then casts each view to its field's
 * type, except iv_play and layout_freq, which stay plain Views. reset nulls the same ten fields so
 * the holder stops referring to the cell's views.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class DateGridAdapter$ViewHolder$$ViewInjector<T extends DateGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The FakeAdapter and FileExtGridAdapter injectors also require ids from item_gridview, so
    // removing any id from that layout breaks every adapter whose injector lists it.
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
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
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
    target.iv_more = null;
  }
}
