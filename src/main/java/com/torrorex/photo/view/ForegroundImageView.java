/*
 * An ImageView whose onTouchEvent always returns false, so it consumes no touches itself and
 * leaves them to its parent or to the views behind it.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 所有事件都不进行处理的ImageView
 */
public class ForegroundImageView extends ImageView {
    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override //在这里忽略事件
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN means this view receives no later events of that
        // gesture.
        return false;
    }
}
