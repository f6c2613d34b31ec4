/*
 * Binds LableEditDialog's text field, clear button, cancel and save views and the length label,
 * and sends clicks on the clear, cancel and save views to LableEditDialog.onClick. reset nulls the
 * five fields. Each required lookup fails when its id is missing, so the dialog's content view
 * must be set before inject runs.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * <p>Title: LableEditDialog$$ViewInjector.java</p>
 */
public class LableEditDialog$$ViewInjector<T extends com.torrorex.photo.dialog.LableEditDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The edit field gets no click handler here; the dialog attaches its own focus and text
        // listeners after binding.
        target.et_movie = finder.castView(finder.findRequiredView(source, R.id.et_movie, "field 'et_movie'"),R.id.et_movie, "field 'et_movie'");
        view = finder.findRequiredView(source, R.id.btn_empty, "field 'btn_empty' and method 'onClick'");
        target.btn_empty = finder.castView(view, R.id.btn_empty, "field 'btn_empty'");
        // The same target method handles all three clickable views and tells them apart by id; the
        // debouncing wrapper drops a click that arrives before the previous one is handled, which
        // keeps a double tap on save from running it twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The length label is bound even though the dialog hides it in onCreate.
        target.tv_legth = finder.castView(finder.findRequiredView(source, R.id.tv_legth, "field 'tv_legth'"),R.id.tv_legth, "field 'tv_legth'");
    }

    @Override
    public void reset(T target) {
        // Clearing every field lets the dialog release its views after teardown.
        target.et_movie = null;
        target.btn_empty = null;
        target.tv_cancel = null;
        target.tv_save = null;
        target.tv_legth = null;
    }
}
