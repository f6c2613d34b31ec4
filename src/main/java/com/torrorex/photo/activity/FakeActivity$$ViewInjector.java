/*
 * Binds the views of FakeActivity's layout to its fields and wires the back button, then clears
 * those fields again. inject is called once the content view is set: it looks each id up in
 * source, casts the view to the field's type and stores it. reset nulls the same six fields so the
 * views can be released.
 */
package com.torrorex.photo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class FakeActivity$$ViewInjector<T extends FakeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
        target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.gv_hide, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gv_hide, "field 'gridView'");
        // The same view both fills ivLeft and receives the click handler, so its description names
        // the field and the method together.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onclick'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        // The debouncing listener collapses a burst of rapid taps, so target.onclick runs once per
        // burst rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.layoutHeader = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.gridView = null;
        target.ivLeft = null;
    }
}
