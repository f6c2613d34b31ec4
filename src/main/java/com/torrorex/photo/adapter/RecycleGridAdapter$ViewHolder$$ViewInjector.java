/*
 * Fills the five view fields of a RecycleGridAdapter.ViewHolder from a grid cell view when the
 * holder's constructor calls ButterKnife.inject; reset sets them back to null.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class RecycleGridAdapter$ViewHolder$$ViewInjector<T extends RecycleGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing from the cell layout.
   * castView fails the same way when the view is not the ImageView or TextView the field needs.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.item_iv_pic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'"), R.id.item_iv_pic, "field 'item_iv_pic'");
    target.item_iv_select = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'"), R.id.item_iv_select, "field 'item_iv_select'");
    target.layout_pic = (View) finder.findRequiredView(source, R.id.layout_pic, "field 'layout_pic'");
    target.iv_play = (View) finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.item_tv_size = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_size, "field 'item_tv_size'"), R.id.item_tv_size, "field 'item_tv_size'");
  }

  @Override public void reset(T target) {
    target.item_iv_pic = null;
    target.item_iv_select = null;
    target.layout_pic = null;
    target.iv_play = null;
    target.item_tv_size = null;
  }
}
