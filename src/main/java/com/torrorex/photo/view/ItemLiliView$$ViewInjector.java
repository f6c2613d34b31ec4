/*
 * Binds an ItemLiliView's image view and title TextView to its fields by resource id, casting the
 * title to its field type.
 */
package com.torrorex.photo.view;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class ItemLiliView$$ViewInjector<T extends com.torrorex.photo.view.ItemLiliView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        ((T)target).view_image = finder.findRequiredView(source, R.id.view_image, "field 'view_image'");
        ((T)target).tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title_lili, "field 'tv_title'"), R.id.tv_title_lili, "field 'tv_title'");
    }

    /**
     * Nulls both fields, so the views are no longer referenced after reset.
     */
    @Override public void reset(T target) {
        ((T)target).view_image = null;
        ((T)target).tv_title = null;
    }
}
