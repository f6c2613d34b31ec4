/*
 * Binds the views of SexyActivity's layout to its fields by resource id and wires their listeners.
 * The grid's item clicks and the clicks on ivLeft and btn_hide all go to the activity. inject
 * needs the layout to be in place already, which SexyActivity.onCreate ensures by calling
 * ButterKnife.inject(this) after setContentView. reset clears every field that inject set.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class SexyActivity$$ViewInjector<T extends com.torrorex.photo.activity.SexyActivity> implements ButterKnife.Injector<T> {
  
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // every view bound here must exist in the layout.
    target.layout_root = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    
    View view;
    view = finder.findRequiredView(source, R.id.activity_gridview, "field 'gridView' and method 'onItemClick'");
    target.gridView = finder.castView(view, R.id.activity_gridview, "field 'gridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new OnItemClickListener() {
        public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
        ) {
          // Only the position is forwarded. The clicked view and the row id are dropped, and
          // SexyActivity.onItemClick checks the position's bounds itself.
          target.onItemClick(p2);
        }
      });
    
    target.layoutHeader = finder.castView(finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
    
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls onClick once. ivLeft and btn_hide reach the same onClick,
    // which tells them apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    
    target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
    
    view = finder.findRequiredView(source, R.id.btn_hide, "field 'btn_hide' and method 'onClick'");
    target.btn_hide = finder.castView(view, R.id.btn_hide, "field 'btn_hide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  
  public void reset(T target) {
    target.layout_root = null;
    target.gridView = null;
    target.layoutHeader = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.btn_hide = null;
  }
}
