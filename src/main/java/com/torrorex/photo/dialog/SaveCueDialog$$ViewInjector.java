/*
 * Binds SaveCueDialog's cancel and save labels and sends taps on either one to the dialog's
 * onClick(View), which tells them apart by id. Both ids are required in the layout. reset clears
 * the two references.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class SaveCueDialog$$ViewInjector<T extends com.torrorex.photo.dialog.SaveCueDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onClick'");
        target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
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
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
        // A repeated tap on save is dropped in the same way, so saved is set and dismiss is called
        // once per burst of taps.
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
        target.tv_cancle = null;
        target.tv_save = null;
    }
}
