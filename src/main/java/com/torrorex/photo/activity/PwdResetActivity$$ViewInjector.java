/*
 * Binds PwdResetActivity's view fields to the views of its inflated layout, wires two click
 * listeners, and clears the fields again. inject finds each id in source through the Finder, casts
 * the view to the field's type and assigns it. reset nulls the same nine fields. The description
 * strings name the field in the Finder's error when a required view is missing or has the wrong
 * type.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class PwdResetActivity$$ViewInjector<T extends PwdResetActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // layout_root is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onclick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // Only iv_left and btn_sure get click listeners here, each built from this injector and the
    // target activity.
    view.setOnClickListener(
      new ResetBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onclick'");
    target.btn_sure = finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
    view.setOnClickListener(
      new ResetSureClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_reset_lable, "field 'tv_reset_lable'");
    target.tv_reset_lable = finder.castView(view, R.id.tv_reset_lable, "field 'tv_reset_lable'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
  }

  /**
   * Undoes inject for every assigned field so the activity keeps no view references. Listeners
   * already set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.gridView = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.btn_sure = null;
    target.tv_reset_lable = null;
    target.layoutHeader = null;
  }
}
