package com.torrorex.wallpaperclient.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Touches on a category's label pager (nested in the category pager): while the label pager can
 * still turn in the finger's direction it keeps the gesture, so the outer pager only turns to the
 * next category from the label pager's first or last page. The adapter's swipEnabled says whether
 * the outer pager may take the gesture.
 */
public class PagerTouchListener implements View.OnTouchListener {
    private final ParentPagerAdapter adapter;
    private final ViewPager childPager;

    public PagerTouchListener(ParentPagerAdapter adapter, ViewPager childPager) {
        this.adapter = adapter;
        this.childPager = childPager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = childPager.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                adapter.downX = adapter.lastX = event.getX();
                adapter.downY = adapter.lastY = event.getY();
                adapter.swipEnabled = false;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - adapter.downX;
                float dy = event.getY() - adapter.downY;
                int count = childPager.getAdapter() != null ? childPager.getAdapter().getCount() : 0;
                int current = childPager.getCurrentItem();
                boolean horizontal = Math.abs(dx) > Math.abs(dy);
                // swiping right on the first page or left on the last one goes to the outer pager
                boolean atEdge = (dx > 0 && current == 0) || (dx < 0 && current >= count - 1);
                adapter.swipEnabled = horizontal && atEdge;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!adapter.swipEnabled);
                }
                adapter.lastX = event.getX();
                adapter.lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.swipEnabled = true;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // the label pager handles the gesture itself
        return false;
    }
}
