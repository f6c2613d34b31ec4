/*
 * A ScrollView whose touch interception can be turned off. After setInterceptEvent(true),
 * onInterceptTouchEvent always returns false, so children get whole gestures even when they are
 * dragged vertically.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }
    
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag works in reverse of its name: when it is true, this view never takes gestures
        // away from its children.
        if (!interceptEvents) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
    
    /**
     * Scrolls as usual but reports every event other than the down event as unconsumed to the caller.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && handled;
    }
    
    /**
     * Starts false, so the view intercepts touches in the normal way until a caller sets it.
     */
    private boolean interceptEvents;
    
    public void setInterceptEvent(boolean i) {
        interceptEvents = i;
    }
}
