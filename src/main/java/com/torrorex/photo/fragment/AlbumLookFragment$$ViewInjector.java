/*
 * Binds and unbinds the look-album fragment's grid view. The base binder runs before the required
 * gridView lookup, and the base reset runs before gridView is set back to null.
 */
package com.torrorex.photo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class AlbumLookFragment$$ViewInjector<T extends com.torrorex.photo.fragment.AlbumLookFragment> extends com.torrorex.photo.fragment.AlbumBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.gridView = null;
  }
}
