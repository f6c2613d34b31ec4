/*
 * Binds IgnoreDialog's title, thumbnail, info and two button fields, reusing the same ids as the
 * delete dialog layout, and routes cancel and delete clicks to IgnoreDialog.onClick. reset clears
 * the five fields. findRequiredView fails on any id missing from the source, so inject must run
 * once the content view is in place.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * <p>Title: IgnoreDialog$$ViewInjector.java</p>
 */
public class IgnoreDialog$$ViewInjector<T extends com.torrorex.photo.dialog.IgnoreDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"),R.id.tv_title, "field 'tv_title'");
        target.iv_media = finder.castView(finder.findRequiredView(source, R.id.iv_media, "field 'iv_media'"),R.id.iv_media, "field 'iv_media'");
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onClick'");
        target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
        // One shared handler serves both buttons, and the target tells them apart by view id; the
        // debouncing wrapper drops a click arriving before the previous one is handled.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onClick'");
        target.tv_del = finder.castView(view, R.id.tv_del, "field 'tv_del'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        target.tv_info = finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'"),R.id.tv_info, "field 'tv_info'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the dialog's references to its views after teardown.
        target.tv_title = null;
        target.iv_media = null;
        target.tv_cancle = null;
        target.tv_del = null;
        target.tv_info = null;
    }
}
