/*
 * Fills a grid cell's ViewHolder from the inflated item view. ViewHolder's constructor triggers
 * it. It covers the thumbnail, the selection mark and the play badge, and reset clears all three.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class OtherSoftActivity$GridAdapter$ViewHolder$$ViewInjector<T extends OtherSoftActivity.GridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'");
    target.item_iv_pic= finder.castView(view, R.id.item_iv_pic, "field 'item_iv_pic'");
    view = finder.findRequiredView(source, R.id.item_iv_select, "field 'item_iv_select'");
    target.item_iv_select= finder.castView(view, R.id.item_iv_select, "field 'item_iv_select'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    // iv_play is declared as a plain View, so no cast is needed; it only has its visibility
    // toggled.
    target.iv_play= view;
  }

  @Override public void reset(T target) {
    target.item_iv_pic=null;
    target.item_iv_select=null;
    target.iv_play=null;
  }
}
