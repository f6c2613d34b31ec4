/*
 * Binds the three views of one grid cell (picture, selection mark and play icon) to a ViewHolder,
 * whose constructor calls inject with the inflated cell view; reset sets them back to null.
 */
package com.torrorex.photo.activity;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class SexyActivity$GridAdapter$ViewHolder$$ViewInjector<T extends com.torrorex.photo.activity.SexyActivity.GridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    
    target.item_iv_pic = finder.castView(finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'"), R.id.item_iv_pic, "field 'item_iv_pic'");
    
    target.item_iv_select = finder.castView(finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'"), R.id.item_iv_select, "field 'item_iv_select'");
    
    // iv_play is declared as a plain View, so it is only looked up, not cast.
    target.iv_play = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
  }
  
  public void reset(T target) {
    target.item_iv_pic = null;
    target.item_iv_select = null;
    target.iv_play = null;
  }
}
