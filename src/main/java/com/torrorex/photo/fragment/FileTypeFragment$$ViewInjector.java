/*
 * Binds the four views used by FileTypeFragment from a layout into its fields, and clears them
 * again. inject looks up each id through the ButterKnife finder, which fails when a view is
 * missing, and casts it to the field's type. reset sets the same fields back to null, so code that
 * uses them after reset must check for null.
 */
package com.torrorex.photo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class FileTypeFragment$$ViewInjector<T extends FileTypeFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted field names only label the error raised when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.btn_takephoto, "field 'btn_takephoto'");
    target.btn_takephoto = finder.castView(view, R.id.btn_takephoto, "field 'btn_takephoto'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.layout_empty = null;
    target.tv_empty = null;
    target.btn_takephoto = null;
  }
}
