/*
 * A horizontal scroll view that can snap either to its start or to the second page of its only
 * child. setScrollMode stores the mode and applies it, and refreshScroll applies the stored mode
 * again. The page width is the child's width divided by its child count. For example, 1080 px over
 * 3 pages gives 360, and the view scrolls to x = 360. Before layout that width is 0, no scroll
 * happens, and refreshScroll has to be called again once the view is laid out.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    
    public MyHorizontalScrollView(Context context) {
        super(context);
        mode = startMode;
    }
    
    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = startMode;
    }
    
    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mode = startMode;
    }
    
    public interface PageChangeListener {
        public void onPageChanged(int page);
    }
    
    /**
     * These constants are private, so callers pass 0 for the start and 1 for the second page. Any
     * other value is stored, but neither method scrolls for it.
     */
    private final int startMode = 0;
    private final int endMode = 1;
    private int mode = startMode;
    
    
    /**
     * The mode is kept for refreshScroll even when the child has no width yet and no scroll
     * happens now.
     */
    public void setScrollMode(int m) {
        mode = m;
        switch (mode) {
            case startMode:
                scrollTo(0, 0);
                break;
            
            case endMode:
                ViewGroup pageParent = (ViewGroup) getChildAt(0);
                if (pageParent != null) {
                    int pageCount = pageParent.getChildCount();
                    if (pageCount > 0) {
                        int pageWidth = pageParent.getWidth() / pageCount;
                        if (pageWidth > 0) {
                            scrollTo(pageWidth * 1, 0);
                        }
                    }
                }
                break;
            default:
        }
    }
    
    /**
     * Uses the same page calculation as setScrollMode, so the two methods stay consistent after a
     * resize.
     */
    public void refreshScroll() {
        switch (mode) {
            case endMode:
                ViewGroup pageParent = (ViewGroup) getChildAt(0);
                if (pageParent != null) {
                    int pageCount = pageParent.getChildCount();
                    if (pageCount > 0) {
                        int pageWidth = pageParent.getWidth() / pageCount;
                        if (pageWidth > 0) {
                            scrollTo(pageWidth * 1, 0);
                        }
                    }
                }
                break;
            case startMode:
                scrollTo(0, 0);
                break;
            default:
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
    
}
