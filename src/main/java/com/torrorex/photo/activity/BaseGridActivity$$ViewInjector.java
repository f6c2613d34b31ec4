/*
 * Binds the views of the base grid screen to the fields of a BaseGridActivity and clears them
 * again. inject looks up each required view by id, casts it to the field's type and stores it on
 * the target, and it attaches click listeners to the left icon and the right text. reset sets
 * every field it bound back to null.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

public class BaseGridActivity$$ViewInjector<T extends com.torrorex.photo.activity.BaseGridActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails with an error message built from the description string when the id is
   * missing. This happens during ButterKnife.inject, before the activity's initData runs.
   */
  @Override  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridViewWithHeaderAndFooter) finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = (LinearLayout) finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    // The description names both the field and exitActivity, so an error about a missing view
    // mentions the click binding too.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'exitActivity'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The listener goes on the same view object that was just stored in ivLeft, so the icon and
    // the click target are one widget.
    view.setOnClickListener(new ActivityNavCallback(this, target));
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickEdit'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // This view carries the clickEdit binding that its description names.
    view.setOnClickListener(new GuideHandler(this, target));
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'ivClick'");
    target.ivClick = (ImageView) finder.castView(view, R.id.iv_click, "field 'ivClick'");
    view = finder.findRequiredView(source, R.id.iv_label, "field 'iv_label'");
    target.iv_label = (ImageView) finder.castView(view, R.id.iv_label, "field 'iv_label'");
  }

  /**
   * reset clears exactly the eight fields that inject sets; it does not remove the two click
   * listeners.
   */
  @Override  public void reset(T target) {
    target.gridView = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.ivClick = null;
    target.iv_label = null;
  }
}
