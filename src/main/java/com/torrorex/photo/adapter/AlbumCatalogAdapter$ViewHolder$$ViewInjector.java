/*
 * Connects the four views of an album cover cell to the matching fields of
 * AlbumCatalogAdapter.ViewHolder, and clears those fields again on reset. The holder's constructor
 * starts the connection by calling ButterKnife.inject.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AlbumCatalogAdapter$ViewHolder$$ViewInjector<T extends AlbumCatalogAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up by its layout id with findRequiredView, which fails if the inflated
   * layout lacks that id. The view is then cast to the field's declared type, and the quoted
   * string names the field in any error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_pic, "field 'item_iv_pic'");
    target.item_iv_pic = finder.castView(view, R.id.item_iv_pic, "field 'item_iv_pic'");
    view = finder.findRequiredView(source, R.id.item_tv_name, "field 'item_tv_name'");
    target.item_tv_name = finder.castView(view, R.id.item_tv_name, "field 'item_tv_name'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'iv_del'");
    target.iv_del = finder.castView(view, R.id.iv_del, "field 'iv_del'");
    view = finder.findRequiredView(source, R.id.iv_sdcard, "field 'iv_sdcard'");
    target.iv_sdcard = finder.castView(view, R.id.iv_sdcard, "field 'iv_sdcard'");
  }

  /**
   * Nulls all four view fields, so the holder must be injected again before it is bound.
   */
  @Override public void reset(T target) {
    target.item_iv_pic = null;
    target.item_tv_name = null;
    target.iv_del = null;
    target.iv_sdcard = null;
  }
}
