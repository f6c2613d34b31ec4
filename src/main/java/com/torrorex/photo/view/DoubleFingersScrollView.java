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
}
