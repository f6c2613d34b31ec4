/*
 * Connects the seven views of a date-grid media cell to AlbumDateAdapter.ItemHolder, and nulls
 * them on reset. The holder's constructor calls inject before it attaches its click listeners.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AlbumDateAdapter$ItemHolder$$ViewInjector<T extends AlbumDateAdapter.ItemHolder> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails on a missing id. castView converts the found view to the declared
   * ImageView type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'");
    target.item_iv_pic = finder.castView(view, R.id.item_iv_pic, "field 'item_iv_pic'");
    view = finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'");
    target.item_iv_select = finder.castView(view, R.id.item_iv_select, "field 'item_iv_select'");
    // iv_play is declared as View, so the found view is assigned directly.
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = view;
    view = finder.findRequiredView(source, R.id.iv_sdcard, "field 'iv_sdcard'");
    target.iv_sdcard = finder.castView(view, R.id.iv_sdcard, "field 'iv_sdcard'");
    view = finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'");
    target.iv_gif = finder.castView(view, R.id.iv_gif, "field 'iv_gif'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
  }

  /**
   * After reset every view field is null, so binding this holder again without a new inject would
   * dereference null.
   */
  @Override public void reset(T target) {
    target.item_iv_pic = null;
    target.item_iv_select = null;
    target.iv_play = null;
    target.iv_sdcard = null;
    target.iv_gif = null;
    target.iv_like = null;
    target.iv_more = null;
  }
}
