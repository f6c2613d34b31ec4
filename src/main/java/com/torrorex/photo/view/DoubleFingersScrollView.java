package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DoubleFingersScrollView extends ScrollView {
    /**
     * When true, this view ignores touches itself. Touch interception by the ScrollView is
     * unaffected.
     */
    public boolean touchDisabled;
    public DoubleFingersScrollView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public DoubleFingersScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleFingersScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchDisabled ? false:super.onTouchEvent(ev);
    }

    /** Height the content is taken to have while its rows are folded (0 = the measured one). */
    private int actualContentHeight;

    public void setActualContentHeight(int height) {
        actualContentHeight = height;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return actualContentHeight > 0 ? actualContentHeight : super.computeVerticalScrollRange();
    }

    /** Scrolling by touch on or off (the ScrollView still scrolls from code). */
    public void setCanScroll(boolean canScroll) {
        touchDisabled = !canScroll;
    }

    /** True when the content cannot scroll further down (its end is shown). ev may be null. */
    public boolean isAtEdge(MotionEvent ev) {
        return !canScrollVertically(1);
    }

    public void scrollTo(int x, int y, boolean smooth, boolean showScrollBars) {
        if (smooth) {
            smoothScrollTo(x, y);
        } else {
            scrollTo(x, y);
        }
        if (showScrollBars) {
            awakenScrollBars();
        }
    }
}
