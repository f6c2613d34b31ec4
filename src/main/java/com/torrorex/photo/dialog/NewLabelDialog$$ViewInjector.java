/*
 * Binds NewLabelDialog's title, name field, and cancel and confirm labels to its fields, and sends
 * taps on the two labels to the dialog's onClick(View). All four lookups are required, so the
 * layout must hold every id; otherwise the error carries the field description. reset clears the
 * four references.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class NewLabelDialog$$ViewInjector<T extends com.torrorex.photo.dialog.NewLabelDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.et_new_folder, "field 'et_new_folder'");
        target.et_new_folder = finder.castView(view, R.id.et_new_folder, "field 'et_new_folder'");
        view = finder.findRequiredView(source, R.id.tv_new_folder_cancle, "field 'tv_new_folder_cancle' and method 'onClick'");
        target.tv_new_folder_cancle = finder.castView(view, R.id.tv_new_folder_cancle, "field 'tv_new_folder_cancle'");
        // Debounced, so a quick double tap on cancel reaches onClick once.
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
        // Confirm reaches the same onClick as cancel, and the view id decides what happens.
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
    }

    @Override public void reset(T target) {
        target.tv_title = null;
        target.et_new_folder = null;
        target.tv_new_folder_cancle = null;
        target.tv_new_folder_new_sure = null;
    }
}
