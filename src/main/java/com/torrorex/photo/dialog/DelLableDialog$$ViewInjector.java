/*
 * Binds DelLableDialog's cancel button, confirm button and content text by id, and points both
 * buttons at the dialog's onClick. reset nulls all three fields. A missing id makes
 * findRequiredView fail, so the layout must contain every view named here.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

/**
 * <p>Title: DelLableDialog$$ViewInjector.java</p>
 */
public class DelLableDialog$$ViewInjector<T extends com.torrorex.photo.dialog.DelLableDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_del_cancel_cancle, "field 'tv_del_cancel_cancle' and method 'onClick'");
        target.tv_del_cancel_cancle = finder.castView(view, R.id.tv_del_cancel_cancle, "field 'tv_del_cancel_cancle'");
        // One handler serves both buttons, and the target switches on view id; the debouncing
        // wrapper ignores a click arriving before the previous one is handled.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_del_lable_sure, "field 'tv_del_lable_sure' and method 'onClick'");
        target.tv_del_lable_sure = finder.castView(view, R.id.tv_del_lable_sure, "field 'tv_del_lable_sure'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        target.tv_content = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"),R.id.tv_content, "field 'tv_content'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields releases the dialog's view references after teardown.
        target.tv_del_cancel_cancle = null;
        target.tv_del_lable_sure = null;
        target.tv_content = null;
    }
}
