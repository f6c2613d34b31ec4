/*
 * Connects the date header's two text views and its divider view to AlbumDateAdapter.HeaderHolder,
 * and nulls them on reset.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AlbumDateAdapter$HeaderHolder$$ViewInjector<T extends AlbumDateAdapter.HeaderHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails when the header layout lacks the id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv, "field 'tvHeader'");
    target.tvHeader = finder.castView(view, R.id.header_tv, "field 'tvHeader'");
    view = finder.findRequiredView(source, R.id.week_tv, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.week_tv, "field 'tvWeek'");
    // The divider field is a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override public void reset(T target) {
    target.tvHeader = null;
    target.tvWeek = null;
    target.line = null;
  }
}
