/*
 * Binds HelpDialog's before and after image and text views, the ok button and the loading view
 * from the inflated layout, and sends ok clicks to HelpDialog.onClick. reset nulls every field it
 * set. Each lookup fails if its id is absent, so inject needs the content view already set.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * <p>Title: HelpDialog$$ViewInjector.java</p>
 */
public class HelpDialog$$ViewInjector<T extends com.torrorex.photo.dialog.HelpDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.iv_help_before = finder.castView(finder.findRequiredView(source, R.id.iv_help_before, "field 'iv_help_before'"),R.id.iv_help_before, "field 'iv_help_before'");
        target.tv_help_before = finder.castView(finder.findRequiredView(source, R.id.tv_help_before, "field 'tv_help_before'"),R.id.tv_help_before, "field 'tv_help_before'");
        target.iv_help_after = finder.castView(finder.findRequiredView(source, R.id.iv_help_after, "field 'iv_help_after'"),R.id.iv_help_after, "field 'iv_help_after'");
        target.tv_help_after = finder.castView(finder.findRequiredView(source, R.id.tv_help_after, "field 'tv_help_after'"),R.id.tv_help_after, "field 'tv_help_after'");
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so close() is not reached twice from a double tap.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // iv_help_loading is declared as a plain View, so the found view is assigned without
        // castView.
        target.iv_help_loading = finder.findRequiredView(source, R.id.iv_help_loading, "field 'iv_help_loading'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields lets the dialog release its views once it is gone.
        target.iv_help_before = null;
        target.tv_help_before = null;
        target.iv_help_after = null;
        target.tv_help_after = null;
        target.tv_ok = null;
        target.iv_help_loading = null;
    }
}
