package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds one ItemLiliView row of the tools page. During the fold animation LiliFragment lays the
 * wrappers out itself, row by row; reLayout gives a row back to normal layout, shifted by offset.
 */
public class ItemLiliViewWrapper extends FrameLayout {

    public ItemLiliViewWrapper(Context context) {
        super(context);
    }

    public ItemLiliViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemLiliViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A row whose entry is hidden (e.g. slim when it is off) takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean anyShown = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                anyShown = true;
                break;
            }
        }
        if (!anyShown) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void reLayout(int offset) {
        setTranslationY(offset);
        requestLayout();
    }
}
