package com.torrorex.photo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that tells its page listener about the page shown at start too (a plain ViewPager
 * only reports later changes), and that survives the pointer-index errors zoomable pages cause
 * while pinching.
 */
public class AutoNotifyViewPager extends ViewPager {

    private OnPageChangeListener pageListener;

    public AutoNotifyViewPager(Context context) {
        super(context);
    }

    public AutoNotifyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
        pageListener = listener;
    }

    /**
     * Shows the page and tells the listener, even when it is already the current page.
     */
    @Override
    public void setCurrentItem(int item) {
        boolean same = item == getCurrentItem();
        super.setCurrentItem(item);
        if (same && pageListener != null && getAdapter() != null && item < getAdapter().getCount()) {
            pageListener.onPageSelected(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
