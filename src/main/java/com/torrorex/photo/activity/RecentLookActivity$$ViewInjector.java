/*
 * Binds the views of RecentLookActivity's layout into its fields and wires its click handling,
 * following ButterKnife's Injector contract. inject looks up each id in source through the Finder,
 * casts the view to the field's declared type and stores it on target. Each clickable view gets a
 * debouncing listener that forwards to the single target.onClick, which then branches on the view
 * id. reset undoes only the field assignments and leaves the click listeners on the views.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.torrorex.photo.view.MyGridView;

/**
 * The type bound T lets the same injector fill any subclass of RecentLookActivity, since it only
 * writes fields declared there.
 */
public class RecentLookActivity$$ViewInjector<T extends RecentLookActivity> implements ButterKnife.Injector<T> {
  /**
   * Within each view the order is fixed: findRequiredView must return the view before castView
   * converts it and before the listener is attached. The description string names the field or
   * method for the error ButterKnife raises when the id is missing, so a layout lacking any of
   * these ids fails injection instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout_root and layout_empty are declared as plain View, so they are stored without
    // castView.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
    target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    // The debouncing listener filters rapid repeated clicks and passes the clicked view to
    // target.onClick. The same pattern repeats below for every id listed in the activity's
    // @OnClick annotation.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // gridView is cast to the app's MyGridView, so the layout must hold that class under this id
    // or castView fails.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.layout_album_tooler, "field 'layout_album_tooler'");
    target.layout_album_tooler = finder.castView(view, R.id.layout_album_tooler, "field 'layout_album_tooler'");
    view = finder.findRequiredView(source, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
    target.layout_album_more_tooler = finder.castView(view, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
    view = finder.findRequiredView(source, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root' and method 'onClick'");
    target.layout_album_more_tooler_root = finder.castView(view, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // The id is iv_album_more but the field is iv_more; the field name, not the id, decides which
    // member receives the view.
    view = finder.findRequiredView(source, R.id.iv_album_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = finder.castView(view, R.id.iv_album_more, "field 'iv_more'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onClick'");
    target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collage, "field 'layout_collage' and method 'onClick'");
    target.layout_collage = finder.castView(view, R.id.layout_collage, "field 'layout_collage'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_pic_show, "field 'layout_pic_show' and method 'onClick'");
    target.layout_pic_show = finder.castView(view, R.id.layout_pic_show, "field 'layout_pic_show'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_move, "field 'layout_move' and method 'onClick'");
    target.layout_move = finder.castView(view, R.id.layout_move, "field 'layout_move'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_copy, "field 'layout_copy' and method 'onClick'");
    target.layout_copy = finder.castView(view, R.id.layout_copy, "field 'layout_copy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share' and method 'onClick'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_add_tag, "field 'layout_add_tag' and method 'onClick'");
    target.layout_add_tag = finder.castView(view, R.id.layout_add_tag, "field 'layout_add_tag'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // iv_del and btn_close have no field on the target, so only their listeners are installed, and
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_del, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every injected field so the target drops its view references. The anonymous listeners
   * set in inject stay on those views and still hold target.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layout_header = null;
    target.iv_left = null;
    target.tv_title = null;
    target.iv_right = null;
    target.tv_right = null;
    target.gridView = null;
    target.layout_empty = null;
    target.tv_empty = null;
    target.layout_album_tooler = null;
    target.layout_album_more_tooler = null;
    target.layout_album_more_tooler_root = null;
    target.iv_more = null;
    target.iv_like = null;
    target.layout_collage = null;
    target.layout_pic_show = null;
    target.layout_move = null;
    target.layout_copy = null;
    target.layout_share = null;
    target.layout_add_tag = null;
  }
}
