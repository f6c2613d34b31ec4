/*
 * Binds the views of BigPhotoActivity's layout to its package-visible fields and clears them
 * again. inject runs once the content view is set. For each id it looks the view up in source
 * through the Finder, casts it to the field's type and stores it on the target. For iv_left and
 * btn_state it also attaches a click listener built from this injector and the target. reset nulls
 * the same 23 fields, so the activity stops holding its views.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * The generic bound lets one injector serve BigPhotoActivity and its subclasses, since every field
 * it writes is declared there.
 */
public class BigPhotoActivity$$ViewInjector<T extends BigPhotoActivity> implements ButterKnife.Injector<T> {
  /**
   * The description string passed with each id only labels the error that findRequiredView raises
   * when that id is absent from the layout, so a renamed or deleted view stops injection at that
   * field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup; castView checks that the found view fits the field's
    // type before the assignment.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = finder.castView(view, R.id.layout_root, "field 'layout_root'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
    target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    // The listener goes on the view just found for iv_left, so this lookup and this attachment
    // must stay together in this order.
    view.setOnClickListener(new LeftButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // The id is iv_right but the field is ivRight; both the description and the assignment use the
    // field's name.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.listBuddiesLayout, "field 'listBuddiesLayout'");
    target.listBuddiesLayout = finder.castView(view, R.id.listBuddiesLayout, "field 'listBuddiesLayout'");
    view = finder.findRequiredView(source, R.id.iv_blurbg, "field 'iv_blurbg'");
    target.iv_blurbg = finder.castView(view, R.id.iv_blurbg, "field 'iv_blurbg'");
    view = finder.findRequiredView(source, R.id.layout_scan, "field 'layout_scan'");
    target.layout_scan = finder.castView(view, R.id.layout_scan, "field 'layout_scan'");
    view = finder.findRequiredView(source, R.id.iv_goto, "field 'iv_goto'");
    target.iv_goto = finder.castView(view, R.id.iv_goto, "field 'iv_goto'");
    view = finder.findRequiredView(source, R.id.layout_num, "field 'layout_num'");
    target.layout_num = finder.castView(view, R.id.layout_num, "field 'layout_num'");
    view = finder.findRequiredView(source, R.id.btn_state, "field 'btn_state' and method 'onClick'");
    target.btn_state = finder.castView(view, R.id.btn_state, "field 'btn_state'");
    // This is the second and last listener; every other view here is only stored.
    view.setOnClickListener(new StateButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.layout_warn, "field 'layout_warn'");
    target.layout_warn = finder.castView(view, R.id.layout_warn, "field 'layout_warn'");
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
    view = finder.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
    target.layout_none = finder.castView(view, R.id.layout_none, "field 'layout_none'");
  }

  /**
   * This must list the same fields that inject sets, because a field left out would keep its view
   * referenced after reset.
   */
  @Override public void reset(T target) {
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
    target.layout_warn = null;
    target.layout_slim = null;
    target.iv_handle = null;
    target.tv_slimsize = null;
    target.tv_progress = null;
    target.layout_share = null;
    target.tv_slim_size = null;
    target.iv_afterview = null;
    target.layout_none = null;
  }
}
