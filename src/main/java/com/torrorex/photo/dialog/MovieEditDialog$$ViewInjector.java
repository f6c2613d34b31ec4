/*
 * Binds MovieEditDialog's text field, clear button, cancel and save labels and length label from
 * its layout to the dialog's fields. The clear, cancel and save views all forward to the single
 * onClick(View), which tells them apart by view id. Every lookup is required, so each id must
 * exist in the layout passed as source. reset clears all five references.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class MovieEditDialog$$ViewInjector<T extends com.torrorex.photo.dialog.MovieEditDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_movie, "field 'et_movie'");
        target.et_movie = finder.castView(view, R.id.et_movie, "field 'et_movie'");
        view = finder.findRequiredView(source, R.id.btn_empty, "field 'btn_empty' and method 'onClick'");
        target.btn_empty = finder.castView(view, R.id.btn_empty, "field 'btn_empty'");
        // Debounced: further clicks are ignored until the listener re-enables itself on the main
        // thread, so a quick double tap reaches onClick only once.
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
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        // This uses the same forwarding as the clear button. The tapped view is passed through so
        // that onClick can switch on its id.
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
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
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
        // The length label gets no handler. It is bound only so the dialog can hide it.
        view = finder.findRequiredView(source, R.id.tv_legth, "field 'tv_legth'");
        target.tv_legth = finder.castView(view, R.id.tv_legth, "field 'tv_legth'");
    }

    @Override public void reset(T target) {
        target.et_movie = null;
        target.btn_empty = null;
        target.tv_cancel = null;
        target.tv_save = null;
        target.tv_legth = null;
    }
}
