/*
 * Binds the views of MediaCatalogActivity's layout to its fields for ButterKnife and clears them
 * again. inject looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. Thirteen of the views also get a DebouncingOnClickListener that
 * forwards the tap to target.onClick, which switches on the view id. reset nulls the thirty view
 * fields but leaves the listeners on the views. inject needs the content view to be set first,
 * because every lookup here is a required one.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class MediaCatalogActivity$$ViewInjector<T extends com.torrorex.photo.activity.MediaCatalogActivity> implements ButterKnife.Injector<T> {
  /**
   * One local View is reused for every lookup. Each findRequiredView call throws, with the given
   * description, if the id is missing from source, so the layout must contain all of these ids.
   * The description strings are used only in those error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // This debounced listener stays in effect only until the activity's select-mode toggle calls
    // setOnClickListener on ivLeft, which replaces it with a plain listener.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The debouncing listener drops further debounced clicks until it re-enables on the next
    // main-thread pass, so a quick double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    // ivRight gets no listener here. The activity uses its tag as the select-mode flag rather than
    // treating it as a button.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'ivClick'");
    target.ivClick = finder.castView(view, R.id.iv_click, "field 'ivClick'");
    // layout_root and layout_time are plain View fields, so the found view is stored without
    // castView.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.layout_album_tooler, "field 'layout_album_tooler'");
    target.layout_album_tooler = finder.castView(view, R.id.layout_album_tooler, "field 'layout_album_tooler'");
    // The field is called iv_more but its view id is iv_album_more, and onClick's switch matches
    // on R.id.iv_album_more.
    view = finder.findRequiredView(source, R.id.iv_album_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = finder.castView(view, R.id.iv_album_more, "field 'iv_more'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onClick'");
    target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onClick'");
    target.iv_del = finder.castView(view, R.id.iv_del, "field 'iv_del'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.layout_move, "field 'layout_move' and method 'onClick'");
    target.layout_move = finder.castView(view, R.id.layout_move, "field 'layout_move'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.layout_copy, "field 'layout_copy' and method 'onClick'");
    target.layout_copy = finder.castView(view, R.id.layout_copy, "field 'layout_copy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share' and method 'onClick'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.layout_add_tag, "field 'layout_add_tag' and method 'onClick'");
    target.layout_add_tag = finder.castView(view, R.id.layout_add_tag, "field 'layout_add_tag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.layout_collage, "field 'layout_collage' and method 'onClick'");
    target.layout_collage = finder.castView(view, R.id.layout_collage, "field 'layout_collage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.layout_pic_show, "field 'layout_pic_show' and method 'onClick'");
    target.layout_pic_show = finder.castView(view, R.id.layout_pic_show, "field 'layout_pic_show'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    // The more panel's root is itself clickable. onClick treats a tap on it the same as btn_close
    // and hides the panel.
    view = finder.findRequiredView(source, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root' and method 'onClick'");
    target.layout_album_more_tooler_root = finder.castView(view, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
    target.layout_album_more_tooler = finder.castView(view, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      }
    );
    // From here on no click listener is attached, and these views are bound as fields only.
    view = finder.findRequiredView(source, R.id.iv_label, "field 'iv_label'");
    target.iv_label = finder.castView(view, R.id.iv_label, "field 'iv_label'");
    view = finder.findRequiredView(source, R.id.iv_move, "field 'iv_move'");
    target.iv_move = finder.castView(view, R.id.iv_move, "field 'iv_move'");
    view = finder.findRequiredView(source, R.id.tv_move, "field 'tv_move'");
    target.tv_move = finder.castView(view, R.id.tv_move, "field 'tv_move'");
    view = finder.findRequiredView(source, R.id.iv_copy, "field 'iv_copy'");
    target.iv_copy = finder.castView(view, R.id.iv_copy, "field 'iv_copy'");
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy'");
    target.tv_copy = finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layout_time'");
    target.layout_time = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Nulls every view field so the activity drops its references. The click listeners set in inject
   * stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.gridView = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.ivClick = null;
    target.layout_root = null;
    target.layoutHeader = null;
    target.layout_album_tooler = null;
    target.iv_more = null;
    target.iv_like = null;
    target.iv_del = null;
    target.layout_move = null;
    target.layout_copy = null;
    target.layout_share = null;
    target.layout_add_tag = null;
    target.layout_collage = null;
    target.layout_pic_show = null;
    target.layout_album_more_tooler_root = null;
    target.layout_album_more_tooler = null;
    target.btn_close = null;
    target.iv_label = null;
    target.iv_move = null;
    target.tv_move = null;
    target.iv_copy = null;
    target.tv_copy = null;
    target.iv_share = null;
    target.tv_share = null;
    target.layout_time = null;
    target.tv_time = null;
  }
}
