/*
 * Binds the tv_lable TextView of a LableTextView by id, casting it to the field's type, and nulls
 * the field again in reset.
 */
package com.torrorex.photo.view;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class LableTextView$$ViewInjector<T extends com.torrorex.photo.view.LableTextView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        ((T)target).tv_lable = finder.castView(finder.findRequiredView(source, R.id.tv_lable, "field 'tv_lable'"), R.id.tv_lable, "field 'tv_lable'");
    }

    @Override public void reset(T target) {
        ((T)target).tv_lable = null;
    }
}
