/*
 * Binds five views of a SlimGridAdapter.ViewHolder by resource id and clears them in reset.
 * Binding goes through findRequiredView, so a layout lacking any of the ids throws during
 * ButterKnife.inject.
 */
package com.torrorex.photo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class SlimGridAdapter$ViewHolder$$ViewInjector<T extends SlimGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'");
    target.item_iv_pic = finder.castView(view, R.id.item_iv_pic, "field 'item_iv_pic'");
    view = finder.findRequiredView(source, R.id.item_iv_state, "field 'item_iv_state'");
    target.item_iv_state = finder.castView(view, R.id.item_iv_state, "field 'item_iv_state'");
    view = finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'");
    target.item_iv_select = finder.castView(view, R.id.item_iv_select, "field 'item_iv_select'");
    view = finder.findRequiredView(source, R.id.item_tv_size, "field 'item_tv_size'");
    target.item_tv_size = finder.castView(view, R.id.item_tv_size, "field 'item_tv_size'");
    // layout_pic is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.layout_pic, "field 'layout_pic'");
    target.layout_pic = view;
  }

  /**
   * Nulls all five fields. This leaves the views themselves untouched.
   */
  @Override public void reset(T target) {
    target.item_iv_pic = null;
    target.item_iv_state = null;
    target.item_iv_select = null;
    target.item_tv_size = null;
    target.layout_pic = null;
  }
}
