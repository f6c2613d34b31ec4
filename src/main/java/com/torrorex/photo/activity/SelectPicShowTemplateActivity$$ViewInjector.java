/*
 * Binds the template-picker screen's views into fields of SelectPicShowTemplateActivity and wires
 * its back button, then clears those fields on reset. inject looks up each id in source and casts
 * typed fields to their declared types. It stops with the quoted description when a required view
 * is missing or has the wrong type.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class SelectPicShowTemplateActivity$$ViewInjector<T extends SelectPicShowTemplateActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackIV' and method 'onClick'");
        target.mBackIV = finder.castView(view, R.id.iv_back, "field 'mBackIV'");
        // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeats, before
        // reaching the activity's onClick switch.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(
                        p0
                    );
                }
            });
        target.mTitleTV = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'"), R.id.tv_title, "field 'mTitleTV'");
        target.mRootLayout = finder.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
        target.mTemplateGV = finder.castView(finder.findRequiredView(source, R.id.pic_show_template_grid_view, "field 'mTemplateGV'"), R.id.pic_show_template_grid_view, "field 'mTemplateGV'");
    }

    /**
     * Nulls only the five injected fields; the listener set on iv_back stays attached to that
     * view.
     */
    @Override public void reset(T target) {
        target.mTitleLayout = null;
        target.mBackIV = null;
        target.mTitleTV = null;
        target.mRootLayout = null;
        target.mTemplateGV = null;
    }
}
