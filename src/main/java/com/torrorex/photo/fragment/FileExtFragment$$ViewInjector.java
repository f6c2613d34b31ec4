/*
 * Binds the file page's grid, empty-state layout, empty text and take-photo button from the given
 * source, each as a required view. reset sets all four back to null. It implements the Injector
 * directly, so no base-class views are bound first.
 */
package com.torrorex.photo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class FileExtFragment$$ViewInjector<T extends com.torrorex.photo.fragment.FileExtFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // Each lookup passes its field name, which findRequiredView uses in its error when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.btn_takephoto, "field 'btn_takephoto'");
    target.btn_takephoto = finder.castView(view, R.id.btn_takephoto, "field 'btn_takephoto'");
  }

  @Override public void reset(T target) {
    target.gridView = null;
    target.layout_empty = null;
    target.tv_empty = null;
    target.btn_takephoto = null;
  }
}
