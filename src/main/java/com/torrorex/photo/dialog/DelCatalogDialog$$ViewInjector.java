/*
 * Binds five views of a DelCatalogDialog by resource id. It routes both the cancel and the delete
 * view to the dialog's single onClick(View), which tells them apart by id. A missing id makes
 * findRequiredView throw during injection.
 */
package com.torrorex.photo.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class DelCatalogDialog$$ViewInjector<T extends DelCatalogDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_media, "field 'iv_media'");
    target.iv_media = finder.castView(view, R.id.iv_media, "field 'iv_media'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onClick'");
    target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
    // A debouncing listener that passes the tapped view along so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onClick'");
    target.tv_del = finder.castView(view, R.id.tv_del, "field 'tv_del'");
    // Uses the same onClick as cancel. The view's id alone decides that delete runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
  }

  /**
   * Clears the five fields. The listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.iv_media = null;
    target.tv_cancle = null;
    target.tv_del = null;
    target.tv_info = null;
  }
}
