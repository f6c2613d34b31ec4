/*
 * Binds and unbinds the liked-album fragment's grid view. inject runs the base binder first and
 * then looks up the required gridView; reset clears gridView after the base reset, so the base
 * fields are always handled before this one.
 */
package com.torrorex.photo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class AlbumLikeFragment$$ViewInjector<T extends com.torrorex.photo.fragment.AlbumLikeFragment> extends com.torrorex.photo.fragment.AlbumBaseFragment$$ViewInjector<T> {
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
