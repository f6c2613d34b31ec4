/*
 * Binds NewFolderDialog's name field, cancel and confirm labels, clear button and length label to
 * its fields. The three clickable views are routed to the dialog's onClick(View). Each view is
 * looked up as required, so a layout missing any of these ids makes inject fail with that field's
 * description. reset sets all five fields back to null.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class NewFolderDialog$$ViewInjector<T extends com.torrorex.photo.dialog.NewFolderDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_new_folder, "field 'et_new_folder'");
        target.et_new_folder = finder.castView(view, R.id.et_new_folder, "field 'et_new_folder'");
        view = finder.findRequiredView(source, R.id.tv_new_folder_cancle, "field 'tv_new_folder_cancle' and method 'onClick'");
        target.tv_new_folder_cancle = finder.castView(view, R.id.tv_new_folder_cancle, "field 'tv_new_folder_cancle'");
        // Debounced, so a rapid second tap is ignored until the listener re-enables itself on the
        // main thread.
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
        view = finder.findRequiredView(source, R.id.tv_new_folder_new_sure, "field 'tv_new_folder_new_sure' and method 'onClick'");
        target.tv_new_folder_new_sure = finder.castView(view, R.id.tv_new_folder_new_sure, "field 'tv_new_folder_new_sure'");
        // Confirm shares onClick with cancel and clear; the handler decides by the tapped view's
        // id.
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
        view = finder.findRequiredView(source, R.id.btn_empty, "field 'btn_empty' and method 'onClick'");
        target.btn_empty = finder.castView(view, R.id.btn_empty, "field 'btn_empty'");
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
        // The length label gets no listener; the dialog only changes its visibility.
        view = finder.findRequiredView(source, R.id.tv_legth, "field 'tv_legth'");
        target.tv_legth = finder.castView(view, R.id.tv_legth, "field 'tv_legth'");
    }

    /**
     * Clears every bound reference so the dialog no longer points at views from a previous inject.
     */
    @Override public void reset(T target) {
        target.et_new_folder = null;
        target.tv_new_folder_cancle = null;
        target.tv_new_folder_new_sure = null;
        target.btn_empty = null;
        target.tv_legth = null;
    }
}
