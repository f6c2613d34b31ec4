/*
 * Binds the search screen's layout views to the fields of a SearchActivity and wires up its click
 * handlers, then clears those fields again in reset. inject looks up each id in source through the
 * Finder. Where the field's type is narrower than View, it casts the found view to that type
 * before storing it on target. For ten ids it also installs a debouncing listener that forwards
 * the click to target.onclick, which picks the action by view id. reset nulls the same fields so
 * the activity no longer holds references to its views.
 */
package com.torrorex.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;
import com.torrorex.photo.view.WordWrapView;

/**
 * The type parameter lets one binding serve SearchActivity or any subclass, because every field
 * and the onclick method it touches are declared on SearchActivity.
 */
public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife.inject(this) passes the activity itself as source. Each findRequiredView call
   * throws an exception carrying its description string if the id is absent from the inflated
   * layout, so every id here must exist in activity_search.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each listener below is attached right after its
    // own lookup, while view still points at the matching widget, so moving a setOnClickListener
    // call away from its lookup would attach it to the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    // layout_root is declared as a plain View, so the found view is stored directly without
    // castView.
    target.layout_root = view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'layout_content'");
    // castView converts the view to the field's declared type (LinearLayout here) and throws with
    // the description text if the layout holds a widget of another class.
    target.layout_content = finder.castView(view, R.id.content_layout, "field 'layout_content'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onclick'");
    target.btn_left = finder.castView(view, R.id.btn_left, "field 'btn_left'");
    // DebouncingOnClickListener disables clicking on every such listener at once, posts a
    // re-enable for the next main-loop pass, then calls doClick. A second tap on any bound view
    // before that pass is dropped, so a quick double tap on back calls finish only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener forwards to the single onclick, which switches on p0.getId(). target is
          // a final parameter so the anonymous classes can capture it.
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
    target.layout_search = finder.castView(view, R.id.layout_search, "field 'layout_search'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onclick'");
    target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // view_wordwrap fills wordWrapView. custom_result and view_wordwrap_file are separate
    // WordWrapView fields bound by their own ids.
    view = finder.findRequiredView(source, R.id.view_wordwrap, "field 'wordWrapView'");
    target.wordWrapView = finder.castView(view, R.id.view_wordwrap, "field 'wordWrapView'");
    view = finder.findRequiredView(source, R.id.layout_last, "field 'lastLayout'");
    target.lastLayout = finder.castView(view, R.id.layout_last, "field 'lastLayout'");
    view = finder.findRequiredView(source, R.id.tag_time, "field 'tag_time' and method 'onclick'");
    target.tag_time = finder.castView(view, R.id.tag_time, "field 'tag_time'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tag_location, "field 'tag_location' and method 'onclick'");
    target.tag_location = finder.castView(view, R.id.tag_location, "field 'tag_location'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tag_custom, "field 'tag_custom' and method 'onclick'");
    target.tag_custom = finder.castView(view, R.id.tag_custom, "field 'tag_custom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tag_type, "field 'tag_type' and method 'onclick'");
    target.tag_type = finder.castView(view, R.id.tag_type, "field 'tag_type'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_result = finder.castView(view, R.id.tv_result, "field 'tv_result'");
    view = finder.findRequiredView(source, R.id.custom_result, "field 'custom_result'");
    target.custom_result = finder.castView(view, R.id.custom_result, "field 'custom_result'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onclick'");
    target.tv_change = finder.castView(view, R.id.tv_change, "field 'tv_change'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hsl_times, "field 'hsl_times'");
    target.hsl_times = finder.castView(view, R.id.hsl_times, "field 'hsl_times'");
    view = finder.findRequiredView(source, R.id.layout_times, "field 'layout_times'");
    target.layout_times = finder.castView(view, R.id.layout_times, "field 'layout_times'");
    view = finder.findRequiredView(source, R.id.hsl_location, "field 'hsl_location'");
    target.hsl_location = finder.castView(view, R.id.hsl_location, "field 'hsl_location'");
    view = finder.findRequiredView(source, R.id.layout_location, "field 'layout_location'");
    target.layout_location = finder.castView(view, R.id.layout_location, "field 'layout_location'");
    view = finder.findRequiredView(source, R.id.view_wordwrap_file, "field 'view_wordwrap_file'");
    target.view_wordwrap_file = finder.castView(view, R.id.view_wordwrap_file, "field 'view_wordwrap_file'");
    view = finder.findRequiredView(source, R.id.sv_file, "field 'sv_file'");
    target.sv_file = finder.castView(view, R.id.sv_file, "field 'sv_file'");
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.layout_type = finder.castView(view, R.id.layout_type, "field 'layout_type'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.layout_top, "field 'layout_top'");
    view = finder.findRequiredView(source, R.id.layout_gif, "field 'layout_gif' and method 'onclick'");
    // layout_gif and layout_video are plain View fields, so like layout_root they skip castView
    // while still getting a click listener.
    target.layout_gif = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layout_video' and method 'onclick'");
    target.layout_video = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    // btn_del is looked up only to attach its click. Its description names no field, and reset has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.btn_del, "method 'onclick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Nulls each field that inject assigned, in the same order; btn_del is absent because it has no
   * field. The click listeners set in inject stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.layout_content = null;
    target.btn_left = null;
    target.layout_search = null;
    target.btn_search = null;
    target.et_search = null;
    target.tv_search = null;
    target.gridView = null;
    target.wordWrapView = null;
    target.lastLayout = null;
    target.tag_time = null;
    target.tag_location = null;
    target.tag_custom = null;
    target.tag_type = null;
    target.tv_result = null;
    target.custom_result = null;
    target.tv_change = null;
    target.hsl_times = null;
    target.layout_times = null;
    target.hsl_location = null;
    target.layout_location = null;
    target.view_wordwrap_file = null;
    target.sv_file = null;
    target.layout_type = null;
    target.layout_top = null;
    target.layout_gif = null;
    target.layout_video = null;
  }
}
