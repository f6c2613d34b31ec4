/*
 * Binds the six views of a FileExtGridAdapter cell from item_gridview: the thumbnail, the
 * selection mark and the SD-card, GIF and like badges are cast to ImageView, and iv_play is kept
 * as a plain View. Each id is required, so a missing one makes inject fail with the quoted field
 * description; reset nulls all six so the holder drops the views.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class FileExtGridAdapter$ViewHolder$$ViewInjector<T extends FileExtGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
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
  }

  @Override public void reset(T target) {
    target.item_iv_pic = null;
    target.item_iv_select = null;
    target.iv_play = null;
    target.iv_sdcard = null;
    target.iv_gif = null;
    target.iv_like = null;
  }
}
