/*
 * Connects the movie-title screen's layout to a MovieActivity. Each view is found by id in the
 * source and cast into a field of the target. Clicks on four views are forwarded to the target's
 * single onClick, which tells them apart by id. The quoted strings name the field or method that
 * the library reports when a required view is missing. reset undoes the field half of this work.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * ButterKnife.inject(this) in MovieActivity is served by this class. It is generic in T so that a
 * subclass of MovieActivity binds the same way.
 */
public class MovieActivity$$ViewInjector<T extends MovieActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous click listeners below capture it and call it later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout_root is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root= view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader= finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft= finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle= finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight= finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // One lookup serves two purposes: it fills ivRight and it gets the click listener.
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight= finder.castView(view, R.id.iv_right, "field 'ivRight'");
          view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View p0) {
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    target.layout_content= finder.castView(view, R.id.layout_content, "field 'layout_content'");
    view = finder.findRequiredView(source, R.id.linearlayout_top, "field 'linearlayout_top'");
    target.linearlayout_top= finder.castView(view, R.id.linearlayout_top, "field 'linearlayout_top'");
    view = finder.findRequiredView(source, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    target.linearlayout_bottom= finder.castView(view, R.id.linearlayout_bottom, "field 'linearlayout_bottom'");
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layout_image'");
    target.layout_image= finder.castView(view, R.id.layout_image, "field 'layout_image'");
    view = finder.findRequiredView(source, R.id.layout_text, "field 'layout_text'");
    target.layout_text= finder.castView(view, R.id.layout_text, "field 'layout_text'");
        // tv_text is both a field and a click target. Tapping the caption opens MovieActivity's
        // edit dialog.
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text' and method 'onClick'");
        target.tv_text= finder.castView(view, R.id.tv_text, "field 'tv_text'");
          view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View p0) {
                target.onClick(p0);
              }
            });
        // btn_cancel and btn_ok have no fields. Only their clicks are bound, and
        // MovieActivity.onClick separates them by id.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
          view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View p0) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
          view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View p0) {
                target.onClick(p0);
              }
            });
  }

  /**
   * Nulls exactly the twelve fields set by inject. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.layout_root=null;
    target.layoutHeader=null;
    target.ivLeft=null;
    target.tvTitle=null;
    target.tvRight=null;
    target.ivRight=null;
    target.layout_content=null;
    target.linearlayout_top=null;
    target.linearlayout_bottom=null;
    target.layout_image=null;
    target.layout_text=null;
    target.tv_text=null;
  }
}
