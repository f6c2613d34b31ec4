/*
 * Binds MediaActivity's view fields and click handlers to views found by resource id, and clears
 * those fields again. inject runs once per target. For each id it fetches the view through the
 * finder, which requires the view to exist. It stores the view in the matching target field, cast
 * where the field type needs it. For the clickable ids it attaches a debouncing listener that
 * forwards to target.onclick, while the folder list forwards only the clicked position to
 * target.onitemClick. reset sets the same thirteen fields back to null.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

/** A class calling methods to bind a target to a view for ButterKnife. */
public class MediaActivity$$ViewInjector<T extends com.torrorex.photo.activity.MediaActivity>
  implements ButterKnife.Injector<T> {
  /**
   * The finder decides how views are looked up in source. The description string passed with each
   * id only names the field and method for the failure message when a required view is missing.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onclick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // Seven ids share the same listener body: iv_left, tv_title, tv_right, iv_right,
    // start_collage_pic_btn, layout_catalog and iv_catalog. After debouncing, each click goes to
    // the single onclick method, which tells the views apart by their id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onclick'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onclick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onclick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    // layout_root is a plain View field, so the found view is stored without a cast; bottomLayout
    // below is handled the same way.
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.start_collage_pic_layout, "field 'bottomLayout'");
    target.bottomLayout = view;
    view = finder.findRequiredView(source, R.id.start_collage_pic_btn, "field 'startCollageBtn' and method 'onclick'");
    target.startCollageBtn = finder.castView(view, R.id.start_collage_pic_btn, "field 'startCollageBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.has_selected_pic_tip, "field 'hasSelectedPicNumTV'");
    target.hasSelectedPicNumTV = finder.castView(view, R.id.has_selected_pic_tip, "field 'hasSelectedPicNumTV'");
    view = finder.findRequiredView(source, R.id.layout_catalog, "field 'layout_catalog' and method 'onclick'");
    target.layout_catalog = finder.castView(view, R.id.layout_catalog, "field 'layout_catalog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_catalog, "field 'iv_catalog' and method 'onclick'");
    target.iv_catalog = finder.castView(view, R.id.iv_catalog, "field 'iv_catalog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_fold, "field 'lv_fold' and method 'onitemClick'");
    target.lv_fold = finder.castView(view, R.id.lv_fold, "field 'lv_fold'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onitemClick(p2);
        }
      });
  }

  /**
   * Only the fields are cleared here. The listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.gridView = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layout_root = null;
    target.layoutHeader = null;
    target.bottomLayout = null;
    target.startCollageBtn = null;
    target.hasSelectedPicNumTV = null;
    target.layout_catalog = null;
    target.iv_catalog = null;
    target.lv_fold = null;
  }
}
