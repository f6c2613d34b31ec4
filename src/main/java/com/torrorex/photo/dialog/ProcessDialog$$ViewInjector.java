/*
 * Binds ProcessDialog's root view and progress text from its layout. The root is stored as a plain
 * View, so it needs no cast. reset clears both references.
 */
package com.torrorex.photo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class ProcessDialog$$ViewInjector<T extends com.torrorex.photo.dialog.ProcessDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.layout_root = view;
        view = finder.findRequiredView(source, R.id.tv_process, "field 'tvProcess'");
        target.tvProcess = finder.castView(view, R.id.tv_process, "field 'tvProcess'");
    }

    @Override public void reset(T target) {
        target.layout_root = null;
        target.tvProcess = null;
    }
}
