/*
 * Binds the four views of a folder-list row to the matching fields of a
 * FolderListAdapter.ViewHolder, and clears them again. inject looks up each view by its resource
 * id in source and casts it to the field's type. reset nulls the same four fields, so the holder
 * no longer refers to the row's views.
 */
package com.torrorex.photo.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class FolderListAdapter$ViewHolder$$ViewInjector<T extends FolderListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from source, so the row layout must contain all
    // four ids. The quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
  }

  @Override public void reset(T target) {
    target.iv_image = null;
    target.tv_name = null;
    target.tv_num = null;
    target.iv_select = null;
  }
}
