/*
 * Binds RotateActivity's layout views to its fields and routes six button clicks to its onClick.
 * inject looks up each resource id through the Finder as a view that must exist in source, casts
 * it to the field's type and stores it on target, attaching a click listener to each button. reset
 * is the counterpart of inject: it clears every field inject assigned on the same target.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class RotateActivity$$ViewInjector<T extends RotateActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup carries a description naming the field, and for buttons the onClick method, so a
   * missing id or wrong view type can be reported by name; if the Finder throws, the fields after
   * that point stay unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout_root is declared as a plain View, so a direct cast takes the place of castView here.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = (View) view;
    view = finder.findRequiredView(source, R.id.layout_rotate_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_rotate_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layout_image'");
    target.layout_image = finder.castView(view, R.id.layout_image, "field 'layout_image'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    // The listener keeps the final target and passes the clicked view through, so all six buttons
    // share one onClick that tells them apart by view id; the debouncing base class drops rapid
    // repeat clicks before doClick runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onClick'");
    target.btn_left = finder.castView(view, R.id.btn_left, "field 'btn_left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_horizontal, "field 'btn_horizontal' and method 'onClick'");
    target.btn_horizontal = finder.castView(view, R.id.btn_horizontal, "field 'btn_horizontal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_vertical, "field 'btn_vertical' and method 'onClick'");
    target.btn_vertical = finder.castView(view, R.id.btn_vertical, "field 'btn_vertical'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    // The seek bar is bound last and gets no click listener; the activity attaches its own change
    // listener after inject returns.
    view = finder.findRequiredView(source, R.id.bar_rotate, "field 'bar_rotate'");
    target.bar_rotate = finder.castView(view, R.id.bar_rotate, "field 'bar_rotate'");
  }

  /**
   * Clears the fourteen fields inject assigned; rotateView is not among them because the activity
   * builds it in code, and the button listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layout_image = null;
    target.btn_cancel = null;
    target.btn_ok = null;
    target.btn_left = null;
    target.btn_right = null;
    target.btn_horizontal = null;
    target.btn_vertical = null;
    target.bar_rotate = null;
  }
}
