/*
 * Binds AlbumDateFragment's sticky-header grid for ButterKnife on top of the base fragment's
 * bindings. inject and reset call the parent injector first, so the base fields are bound and
 * cleared together with this one.
 */
package com.torrorex.photo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class AlbumDateFragment$$ViewInjector<T extends AlbumDateFragment> extends AlbumBaseFragment$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.stickyGridHeadersGridView, "field 'stickyGridHeadersGridView'");
    target.stickyGridHeadersGridView = finder.castView(view, R.id.stickyGridHeadersGridView, "field 'stickyGridHeadersGridView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.stickyGridHeadersGridView = null;
  }
}
