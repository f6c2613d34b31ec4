/*
 * Binds the forget button, pattern view and title text of LockGestureView's inflated layout to its
 * fields, and routes forget-button clicks to the view's onClick. reset nulls the three fields.
 * inject runs with the view itself as source, after the layout has been inflated into it.
 */
package com.torrorex.photo.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrorex.photo.R;

public class LockGestureView$$ViewInjector<T extends LockGestureView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_gesture_forget, "field 'btn_gesture_forget' and method 'onClick'");
        target.btn_gesture_forget = finder.castView(view, R.id.btn_gesture_forget, "field 'btn_gesture_forget'");
        // The debouncing listener collapses rapid repeated taps, so one burst shows the toast or
        // opens the question screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_password_lockpatternview, "field 'mLockPatternView'");
        target.mLockPatternView = finder.castView(view, R.id.activity_password_lockpatternview, "field 'mLockPatternView'");
        view = finder.findRequiredView(source, R.id.tv_gesture_title, "field 'mHeaderText'");
        target.mHeaderText = finder.castView(view, R.id.tv_gesture_title, "field 'mHeaderText'");
    }

    @Override
    public void reset(T target) {
        target.btn_gesture_forget = null;
        target.mLockPatternView = null;
        target.mHeaderText = null;
    }
}
