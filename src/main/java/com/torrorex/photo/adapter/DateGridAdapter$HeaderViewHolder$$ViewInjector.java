/*
 * Binds the two views of a DateGridAdapter header holder: inject finds the text view
 * header_tv_mark and the divider (R.id.divider, kept as a plain View with no cast), and fails with
 * the quoted field description if either id is missing from the header layout; reset nulls both.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class DateGridAdapter$HeaderViewHolder$$ViewInjector<T extends DateGridAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_mark, "field 'header_tv_mark'");
    target.header_tv_mark = finder.castView(view, R.id.header_tv_mark, "field 'header_tv_mark'");
    view = finder.findRequiredView(source, R.id.divider, "field 'header_divider'");
    target.header_divider = view;
  }

  @Override public void reset(T target) {
    target.header_tv_mark = null;
    target.header_divider = null;
  }
}
