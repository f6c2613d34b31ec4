/*
 * Binds the image view of a CircularAdapter2 row holder: inject finds R.id.image in the row and
 * casts it, and fails with the quoted field description if the id is missing; reset clears the
 * reference.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class CircularAdapter2$ViewHolder$$ViewInjector<T extends CircularAdapter2.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.image = null;
  }
}
