/*
 * Binds the single image view of a CircularAdapter cell for ButterKnife and nulls it on reset. It
 * fails with a message naming the field if the view is missing or is not an ImageView.
 */
package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public  class CircularAdapter$ViewHolder$$ViewInjector<T extends CircularAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    }

    @Override 
    public void reset(T target) {
        target.image = null;
    }

}
