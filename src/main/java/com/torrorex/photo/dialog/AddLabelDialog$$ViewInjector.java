/*
 * Binds seven views of an AddLabelDialog by resource id, and hooks the close and create-new-tag
 * views to the dialog's onClickClose and onCreateNewLabel methods through debouncing click
 * listeners. Every view is fetched with findRequiredView, so a layout lacking any id throws during
 * injection. reset nulls the seven fields.
 */
package com.torrorex.photo.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class AddLabelDialog$$ViewInjector<T extends AddLabelDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = finder.castView(view, R.id.layout_root, "field 'layout_root'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseView' and method 'onClickClose'");
    target.mCloseView = finder.castView(view, R.id.btn_close, "field 'mCloseView'");
    // DebouncingOnClickListener ignores further clicks arriving in quick succession, so a double
    // tap calls onClickClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.btn_create_new_tag, "field 'mCreateLableTV' and method 'onCreateNewLabel'");
    target.mCreateLableTV = finder.castView(view, R.id.btn_create_new_tag, "field 'mCreateLableTV'");
    // Same debouncing as the close button, so one tap creates at most one onCreateLabel request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCreateNewLabel();
      }
    });
    // The id parent_scollview is used exactly as the layout declares it.
    view = finder.findRequiredView(source, R.id.parent_scollview, "field 'mParentScrollView'");
    target.mParentScrollView = finder.castView(view, R.id.parent_scollview, "field 'mParentScrollView'");
    view = finder.findRequiredView(source, R.id.view_wordwrap, "field 'wordWrapView'");
    target.wordWrapView = finder.castView(view, R.id.view_wordwrap, "field 'wordWrapView'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'layout_content'");
    target.layout_content = finder.castView(view, R.id.content_layout, "field 'layout_content'");
  }

  /**
   * Only the fields are cleared. The click listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.mCloseView = null;
    target.mTitleTV = null;
    target.mCreateLableTV = null;
    target.mParentScrollView = null;
    target.wordWrapView = null;
    target.layout_content = null;
  }
}
