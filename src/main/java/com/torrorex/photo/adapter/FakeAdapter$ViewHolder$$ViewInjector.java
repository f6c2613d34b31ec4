/*
 * Binds four views of a FakeAdapter cell from item_gridview: item_iv_pic and item_iv_select are
 * found and cast to ImageView, while layout_pic and iv_play stay plain Views. Every id is
 * required, so layout_pic must exist in that layout even though the other adapters' injectors do
 * not ask for it; reset nulls all four fields.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class FakeAdapter$ViewHolder$$ViewInjector<T extends FakeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'");
    target.item_iv_pic = finder.castView(view, R.id.item_iv_pic, "field 'item_iv_pic'");
    view = finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'");
    target.item_iv_select = finder.castView(view, R.id.item_iv_select, "field 'item_iv_select'");
    view = finder.findRequiredView(source, R.id.layout_pic, "field 'layout_pic'");
    target.layout_pic = view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = view;
  }

  @Override public void reset(T target) {
    target.item_iv_pic = null;
    target.item_iv_select = null;
    target.layout_pic = null;
    target.iv_play = null;
  }
}
