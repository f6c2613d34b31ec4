/*
 * Binds FilterActivity's header views to its fields by resource id and attaches click listeners to
 * the OK and cancel buttons, as ButterKnife's Injector for that activity. inject looks up each id
 * in the source through the Finder and casts the view to the field's type. Every lookup is
 * required, so a missing id fails the injection instead of leaving a field null. reset nulls the
 * same six fields.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class FilterActivity$$ViewInjector<T extends com.torrorex.photo.activity.FilterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.layout_root = (View) finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layoutHeader = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
    target.ivLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.ivRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
    View view;
    // Both buttons are looked up under the label of the activity's onClick method. Each button
    // gets its own listener class, built from this injector and the target.
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(new FilterOkClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(new FilterCancelClickListener(this, target));
  }

  /**
   * Only the view fields are cleared; the click listeners set in inject stay attached to the
   * buttons.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
  }
}
