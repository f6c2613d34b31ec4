/*
 * Binds DelDialog's title, thumbnail, info and two button fields from its inflated layout, and
 * sends clicks on the cancel and delete views to DelDialog.onClick; reset clears the same fields.
 * inject must run after the layout is set, because each findRequiredView call fails when an id is
 * missing from the source. castView converts the found View to the field's declared type.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * <p>Title: DelDialog$$ViewInjector.java</p>
 */
public class DelDialog$$ViewInjector<T extends com.torrorex.photo.dialog.DelDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"),R.id.tv_title, "field 'tv_title'");
        target.iv_media = finder.castView(finder.findRequiredView(source, R.id.iv_media, "field 'iv_media'"),R.id.iv_media, "field 'iv_media'");
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onClick'");
        target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
        // Both clickable views share one handler, and DelDialog.onClick tells them apart by view
        // id; the debouncing wrapper drops repeat clicks that arrive before the previous one has
        // been handled.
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
        // Nulling every bound field lets the dialog drop its view references once it is torn down.
        target.tv_title = null;
        target.iv_media = null;
        target.tv_cancle = null;
        target.tv_del = null;
        target.tv_info = null;
    }
}
