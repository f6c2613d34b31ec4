/*
 * Binds the two image views of a ResetAdapter.ViewHolder by resource id from an item view, and
 * clears them again. ButterKnife.inject on the holder reaches inject, and findRequiredView throws
 * if either id is missing from the layout.
 */
package com.torrorex.photo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class ResetAdapter$ViewHolder$$ViewInjector<T extends ResetAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'");
    target.item_iv_pic = finder.castView(view, R.id.item_iv_pic, "field 'item_iv_pic'");
    view = finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'");
    target.item_iv_select = finder.castView(view, R.id.item_iv_select, "field 'item_iv_select'");
  }

  /**
   * Nulls both fields so the holder stops holding the item views. The views keep no listener from
   * this class.
   */
  @Override public void reset(T target) {
    target.item_iv_pic = null;
    target.item_iv_select = null;
  }
}
