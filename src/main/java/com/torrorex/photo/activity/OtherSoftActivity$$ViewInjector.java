/*
 * Connects OtherSoftActivity's picker layout: the media grid, the header, the catalog overlay and
 * the folder list. The back icon, the title, the catalog icon and the overlay all send clicks to
 * the activity's onClick. A tap on a folder row sends only its position to onitemClick. reset
 * clears every field this sets.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

/**
 * ButterKnife.inject(this) in OtherSoftActivity is served by this class, for the activity or any
 * subclass of it.
 */
public class OtherSoftActivity$$ViewInjector<T extends OtherSoftActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root= view;
    view = finder.findRequiredView(source, R.id.activity_gridview, "field 'gridView'");
    target.gridView= finder.castView(view, R.id.activity_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader= finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
        // ivLeft and tvTitle are each both a field and a click target. onClick closes the screen
        // for iv_left and toggles the catalog for tv_title.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft= finder.castView(view, R.id.iv_left, "field 'ivLeft'");
          view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View p0) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle= finder.castView(view, R.id.tv_title, "field 'tvTitle'");
          view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View p0) {
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight= finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight= finder.castView(view, R.id.iv_right, "field 'ivRight'");
        // The catalog overlay takes clicks itself, so a tap outside the folder list closes the
        // catalog.
        view = finder.findRequiredView(source, R.id.layout_catalog, "field 'layout_catalog' and method 'onClick'");
        target.layout_catalog= finder.castView(view, R.id.layout_catalog, "field 'layout_catalog'");
          view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View p0) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.iv_catalog, "field 'iv_catalog' and method 'onClick'");
        target.iv_catalog= finder.castView(view, R.id.iv_catalog, "field 'iv_catalog'");
          view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View p0) {
                target.onClick(p0);
              }
            });
        // Only the position p2 is passed on. The adapter view, the row view and the row id are
        // dropped, so onitemClick works from the position alone.
        view = finder.findRequiredView(source, R.id.lv_fold, "field 'lv_fold' and method 'onitemClick'");
        target.lv_fold= finder.castView(view, R.id.lv_fold, "field 'lv_fold'");
          ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
              @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onitemClick(p2);
              }
            });
  }

  /**
   * Nulls exactly the ten fields set by inject. The click and item-click listeners stay attached
   * to the views.
   */
  @Override public void reset(T target) {
    target.layout_root=null;
    target.gridView=null;
    target.layoutHeader=null;
    target.ivLeft=null;
    target.tvTitle=null;
    target.tvRight=null;
    target.ivRight=null;
    target.layout_catalog=null;
    target.iv_catalog=null;
    target.lv_fold=null;
  }
}
