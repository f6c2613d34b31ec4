/*
 * Builds a horizontal slider: a fixed-size box centered in this layout, holding a narrower
 * draggable child that starts in the middle. Dragging the child moves it inside the box, clamped
 * at both edges. Its position is reported to a ProgressListener as 100 at the left end down to
 * -100 at the right end. Only the two-argument constructor creates the box and child; after the
 * one-argument constructor they stay null.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrorex.wallpaperclient.ResourceIds;
import com.torrorex.wallpaperclient.listener.ProgressListener;

/**
 * 底部进度容器背景
 */
public class WallTouchImageView extends RelativeLayout implements View.OnTouchListener {

    WallTouchImageChildView childView;
    RelativeLayout container;
    private int lastRawX;
    /**
     * Sizes are raw pixels, not scaled by density. The 100 px child inside the 200 px box leaves
     * 100 px of travel.
     */
    private int boxHeight = 150;
    private int maxWidth = 200;
    private int childWidth = 100;
    private int childHeight = 150;
    int downX;

    private ProgressListener touchListener;

    public void setTouchListener(ProgressListener listener) {
        this.touchListener = listener;
    }

    public WallTouchImageView(Context context) {
        super(context);
    }

    /**
     * Must run once, after container and childView have been created.
     */
    public void layoutChildren() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = boxHeight;
        layoutParams.width = maxWidth;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(layoutParams);
        this.addView(container, layoutParams);

        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        childParams.height = childHeight;
        childParams.width = childWidth;
        // A margin of (200 - 100) / 2 = 50 starts the child centered, which reports a progress of
        // 0.
        childParams.leftMargin = (maxWidth - childWidth) / 2;
        childView.setLayoutParams(childParams);
        container.addView(childView, childParams);
    }

    public WallTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new RelativeLayout(context);
        container.setBackgroundResource(ResourceIds.drawable.wallpaper_touch_view_shape);
        childView = new WallTouchImageChildView(context);
        childView.setBackgroundResource(ResourceIds.drawable.wallpaper_touch_view_shape);
        // The listener sits on the child, so the view passed to onTouch is the child being
        // dragged.
        childView.setOnTouchListener(this);
        layoutChildren();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so moving the child does not distort the deltas
                // measured from its own events.
                lastRawX = (int) event.getRawX();
                downX = lastRawX;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous event, not from the touch-down point.
                int offsetX = (int) event.getRawX() - lastRawX;
                int left = view.getLeft() + offsetX;
                int right = offsetX + view.getRight();
                // Clamping keeps the child's width constant while pinning it to the left or right
                // edge of the box.
                if (left < 0) {
                    left = 0;
                    right = left + view.getWidth();
                }
                if (right > maxWidth) {
                    right = maxWidth;
                    left = right - view.getWidth();
                }
                // Moves the child directly by calling layout; the bottom of 150 matches
                // childHeight.
                view.layout(left, 0, right, 150);
                if (touchListener != null) {
                    // The child's center maps to progress. Centered at 50..150 it gives (100 -
                    // 100) * 2 = 0, fully left at 0..100 it gives 100, and fully right at 100..200
                    // it gives -100.
                    touchListener.onProgress((100 - (left + right) / 2) * 2);
                }
                // Updating the last position after each move keeps the next delta incremental.
                lastRawX = (int) event.getRawX();
                break;
            default:
                break;
        }
        // Every event is consumed, so a drag stays with the child and is not passed on to parent
        // views.
        return true;
    }
}
