/*
 * Binds MoveDialog's title text, close button and folder list from its layout to the dialog's
 * fields, and wires the button and the list to the dialog's handlers. Each lookup is required, so
 * the layout given as source must contain all three ids. reset drops the three view references
 * again.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class MoveDialog$$ViewInjector<T extends com.torrorex.photo.dialog.MoveDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // The description string names both the field and the handler; it only appears in the
        // error raised when this id is missing from the layout.
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onclose'");
        target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls onclose once.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onclose(
                    );
                }
            });
        view = finder.findRequiredView(source, R.id.lv_fold, "field 'lv_fold' and method 'onitemClick'");
        target.lv_fold = finder.castView(view, R.id.lv_fold, "field 'lv_fold'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                    android.widget.AdapterView<?> p0,
                    android.view.View p1,
                    int p2,
                    long p3
                ) {
                    // Only the row position is forwarded. This listener is not debounced, so each
                    // tap on a row reaches onitemClick.
                    target.onitemClick(
                        p2
                    );
                }
            });
    }

    @Override public void reset(T target) {
        target.tv_title = null;
        target.btn_close = null;
        target.lv_fold = null;
    }
}
