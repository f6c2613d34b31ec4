/*
 * Binds UpdateAppDialog's title, content, cancel, update and checkbox views for ButterKnife and
 * attaches click listeners to the cancel and update views. reset sets all five fields back to
 * null.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class UpdateAppDialog$$ViewInjector<T extends UpdateAppDialog> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_update_title, "field 'tv_update_title'");
    target.tv_update_title = finder.castView(view, R.id.tv_update_title, "field 'tv_update_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // Every view is looked up as required, so a layout lacking any of these ids makes injection
    // fail instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onClick'");
    target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
    // The listener is set on the found view, and both this injector and the target are passed to
    // it.
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onClick'");
    target.tv_update = finder.castView(view, R.id.tv_update, "field 'tv_update'");
    view.setOnClickListener(new LookLoadTask(this, target));
    view = finder.findRequiredView(source, R.id.cb_show, "field 'cb_show'");
    target.cb_show = finder.castView(view, R.id.cb_show, "field 'cb_show'");
  }

  @Override public void reset(T target) {
    target.tv_update_title = null;
    target.tv_content = null;
    target.tv_cancle = null;
    target.tv_update = null;
    target.cb_show = null;
  }
}
