/*
 * Binds SlimDetailActivity's annotated view fields and click handlers to the views of its inflated
 * layout, and clears those fields again. inject looks up each id through the Finder, which raises
 * an error naming the given description when a required view is absent. It then casts the view to
 * the field's type and stores it on the target. Clickable views get a debouncing listener that
 * forwards to the target's onClick, and the grid gets an item listener that forwards only the
 * position. reset nulls the same fields that inject sets, so the two lists must stay in step when
 * a view is added or removed.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class SlimDetailActivity$$ViewInjector<T extends SlimDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Must run after the target's layout is set. The single local view variable is reused, so each
   * listener is attached right after its own lookup and before the next lookup overwrites the
   * variable.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = finder.castView(view, R.id.layout_root, "field 'layout_root'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
    target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    // The debouncing listener ignores a second click that comes in before the first has been
    // handled, so a quick double tap does not run the target's onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gridview, "field 'layout_gridview'");
    target.layout_gridview = finder.castView(view, R.id.layout_gridview, "field 'layout_gridview'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView' and method 'onItemClick'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_slim_all, "field 'btn_slim_all' and method 'onClick'");
    target.btn_slim_all = finder.castView(view, R.id.btn_slim_all, "field 'btn_slim_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_blurbg, "field 'iv_blurbg'");
    target.iv_blurbg = finder.castView(view, R.id.iv_blurbg, "field 'iv_blurbg'");
    view = finder.findRequiredView(source, R.id.layout_slim, "field 'layout_slim'");
    target.layout_slim = finder.castView(view, R.id.layout_slim, "field 'layout_slim'");
    view = finder.findRequiredView(source, R.id.iv_handle, "field 'iv_handle'");
    target.iv_handle = finder.castView(view, R.id.iv_handle, "field 'iv_handle'");
    view = finder.findRequiredView(source, R.id.tv_slimsize, "field 'tv_slimsize'");
    target.tv_slimsize = finder.castView(view, R.id.tv_slimsize, "field 'tv_slimsize'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view = finder.findRequiredView(source, R.id.tv_slim_size, "field 'tv_slim_size'");
    target.tv_slim_size = finder.castView(view, R.id.tv_slim_size, "field 'tv_slim_size'");
    view = finder.findRequiredView(source, R.id.iv_afterview, "field 'iv_afterview'");
    target.iv_afterview = finder.castView(view, R.id.iv_afterview, "field 'iv_afterview'");
    view = finder.findRequiredView(source, R.id.btn_state, "field 'btn_state' and method 'onClick'");
    target.btn_state = finder.castView(view, R.id.btn_state, "field 'btn_state'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the seventeen fields that inject filled, so the target stops holding views after
   * its layout is torn down. Listeners already set on those views are left in place.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layout_header = null;
    target.iv_left = null;
    target.tv_title = null;
    target.tv_right = null;
    target.layout_gridview = null;
    target.gridView = null;
    target.btn_slim_all = null;
    target.iv_blurbg = null;
    target.layout_slim = null;
    target.iv_handle = null;
    target.tv_slimsize = null;
    target.tv_progress = null;
    target.layout_share = null;
    target.tv_slim_size = null;
    target.iv_afterview = null;
    target.btn_state = null;
  }
}
