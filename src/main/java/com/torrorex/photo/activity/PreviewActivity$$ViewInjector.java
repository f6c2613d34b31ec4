/*
 * Binds the sixteen PreviewActivity view fields to their ids in the given source, casting each
 * view to its field's type. A missing view or a wrong type raises an error that names the field
 * from the quoted text. Four of the views also get debounced click listeners, and all of them call
 * the same target.onClick, which must tell them apart by view id. reset sets every field back to
 * null.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class PreviewActivity$$ViewInjector<T extends PreviewActivity> implements ButterKnife.Injector<T> {
  /**
   * Fields are filled in the order listed. The first missing id stops binding with its error and
   * leaves the later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    // layout_root is a plain View, so it is stored without a cast.
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
    target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    view = finder.findRequiredView(source, R.id.layout_footer, "field 'layout_footer'");
    target.layout_footer = finder.castView(view, R.id.layout_footer, "field 'layout_footer'");
    // The back icon forwards to onClick through a debouncing listener, which drops a repeat click
    // arriving before the previous one has been handled.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // The rotate icon forwards to the same onClick, which rotates the current photo.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // ivClick is bound but gets no listener.
    view = finder.findRequiredView(source, R.id.iv_click, "field 'ivClick'");
    target.ivClick = finder.castView(view, R.id.iv_click, "field 'ivClick'");
    view = finder.findRequiredView(source, R.id.tv_before, "field 'tv_before'");
    target.tv_before = finder.castView(view, R.id.tv_before, "field 'tv_before'");
    view = finder.findRequiredView(source, R.id.tv_after, "field 'tv_after'");
    target.tv_after = finder.castView(view, R.id.tv_after, "field 'tv_after'");
    // tv_media forwards to onClick, where it ignores the current photo.
    view = finder.findRequiredView(source, R.id.tv_media, "field 'tv_media' and method 'onClick'");
    target.tv_media = finder.castView(view, R.id.tv_media, "field 'tv_media'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // tv_lili forwards to onClick, where it deletes the current photo.
    view = finder.findRequiredView(source, R.id.tv_lili, "field 'tv_lili' and method 'onClick'");
    target.tv_lili = finder.castView(view, R.id.tv_lili, "field 'tv_lili'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_before_tip, "field 'tv_before_tip'");
    target.tv_before_tip = finder.castView(view, R.id.tv_before_tip, "field 'tv_before_tip'");
    view = finder.findRequiredView(source, R.id.tv_after_tip, "field 'tv_after_tip'");
    target.tv_after_tip = finder.castView(view, R.id.tv_after_tip, "field 'tv_after_tip'");
  }

  /**
   * Nulls the same sixteen fields so the target keeps no views after unbinding.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.mViewPager = null;
    target.layout_header = null;
    target.layout_bottom = null;
    target.layout_footer = null;
    target.iv_left = null;
    target.tv_title = null;
    target.tv_right = null;
    target.ivRight = null;
    target.ivClick = null;
    target.tv_before = null;
    target.tv_after = null;
    target.tv_media = null;
    target.tv_lili = null;
    target.tv_before_tip = null;
    target.tv_after_tip = null;
  }
}
