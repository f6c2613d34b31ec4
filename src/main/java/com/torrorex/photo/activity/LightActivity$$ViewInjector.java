/*
 * Binds LightActivity's views for ButterKnife. inject finds each required view by ID in source,
 * casts it to the matching field's type and stores it on the target. It then attaches click
 * listeners to the cancel and OK buttons. reset nulls the stored fields. A missing ID makes
 * findRequiredView fail, and the quoted description names the field or method that needed it.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class LightActivity$$ViewInjector<T extends com.torrorex.photo.activity.LightActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout_root and tv_compare are declared as plain View, so both are stored without castView.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.bar_light, "field 'bar_light'");
    target.bar_light = finder.castView(view, R.id.bar_light, "field 'bar_light'");
    view = finder.findRequiredView(source, R.id.bar_contrast, "field 'bar_contrast'");
    target.bar_contrast = finder.castView(view, R.id.bar_contrast, "field 'bar_contrast'");
    view = finder.findRequiredView(source, R.id.tv_compare, "field 'tv_compare'");
    target.tv_compare = view;
    view = finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photoView, "field 'photoView'");
    // The buttons are looked up only to attach listeners and are never stored in fields, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(
      new CancelClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(
      new OkClickListener(this, target)
    );
  }

  /**
   * Listeners attached in inject remain on the buttons after reset.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.bar_light = null;
    target.bar_contrast = null;
    target.tv_compare = null;
    target.photoView = null;
  }
}
