/*
 * Binds the views of SexyImageActivity's layout to its fields by resource id and hooks up its two
 * buttons. iv_left and btn_state both forward to the activity's single onClick, which branches on
 * the view id and, for btn_state, on its tag. inject expects the layout to be set already, as
 * onCreate does before ButterKnife.inject(this). reset clears each field that inject set.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class SexyImageActivity$$ViewInjector<T extends com.torrorex.photo.activity.SexyImageActivity> implements ButterKnife.Injector<T> {
  
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    
    // layout_root is stored as a plain View without a cast. Every other field is cast to its
    // declared type, and the quoted description appears in the failure message if the view is
    // missing or has the wrong type.
    target.layout_root = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    
    target.layout_header = finder.castView(finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'"), R.id.layout_header, "field 'layout_header'");
    
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a double tap on back does not run onBackPressed twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    
    target.tv_right = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'"), R.id.tv_right, "field 'tv_right'");
    
    target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
    
    target.listBuddiesLayout = finder.castView(finder.findRequiredView(source, R.id.listBuddiesLayout, "field 'listBuddiesLayout'"), R.id.listBuddiesLayout, "field 'listBuddiesLayout'");
    
    target.iv_blurbg = finder.castView(finder.findRequiredView(source, R.id.iv_blurbg, "field 'iv_blurbg'"), R.id.iv_blurbg, "field 'iv_blurbg'");
    
    target.layout_scan = finder.castView(finder.findRequiredView(source, R.id.layout_scan, "field 'layout_scan'"), R.id.layout_scan, "field 'layout_scan'");
    
    target.iv_goto = finder.castView(finder.findRequiredView(source, R.id.iv_goto, "field 'iv_goto'"), R.id.iv_goto, "field 'iv_goto'");
    
    target.layout_num = finder.castView(finder.findRequiredView(source, R.id.layout_num, "field 'layout_num'"), R.id.layout_num, "field 'layout_num'");
    
    view = finder.findRequiredView(source, R.id.btn_state, "field 'btn_state' and method 'onClick'");
    target.btn_state = finder.castView(view, R.id.btn_state, "field 'btn_state'");
    // btn_state uses the same kind of listener, so one quick double tap cannot both stop the scan
    // and then close the screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    
    target.tv_num = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
    
    target.tv_search = finder.castView(finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'"), R.id.tv_search, "field 'tv_search'");
    
    target.layout_none = finder.castView(finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'"), R.id.layout_none, "field 'layout_none'");
  }
  
  /**
   * Each field that inject set is nulled here, in the same order.
   */
  public void reset(T target) {
    target.layout_root = null;
    target.layout_header = null;
    target.iv_left = null;
    target.tv_title = null;
    target.tv_right = null;
    target.ivRight = null;
    target.listBuddiesLayout = null;
    target.iv_blurbg = null;
    target.layout_scan = null;
    target.iv_goto = null;
    target.layout_num = null;
    target.btn_state = null;
    target.tv_num = null;
    target.tv_search = null;
    target.layout_none = null;
  }
}
