/*
 * Looks up the required tv_tag TextView of a LastLableView by id and casts it into the field;
 * reset sets the field back to null.
 */
package com.torrorex.photo.view;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class LastLableView$$ViewInjector<T extends com.torrorex.photo.view.LastLableView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        ((T)target).tv_tag = finder.castView(finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'"), R.id.tv_tag, "field 'tv_tag'");
    }

    @Override public void reset(T target) {
        ((T)target).tv_tag = null;
    }
}
