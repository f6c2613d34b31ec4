/*
 * A GridView that, once setSelect(true) has been called, turns some drags starting on an item into
 * reorder reports. While the finger moves it calls GridChangeListener.onItemMoved(downPosition,
 * newCell) each time it enters a different cell, and passes the raw Y position and the drag
 * direction to the ScrollCallback. On release it posts onDragEnd. When not selected, or when the
 * touch starts outside any item, touches get the grid's normal handling. The touch state lives in
 * fields that ACTION_DOWN sets and ACTION_UP resets.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torrorex.photo.util.DisplayUtils;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
        initSizes();
    }
    
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }
    
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSizes();
    }
    
    private final int initialPos = 0;
    private String key;
    
    public interface ScrollCallback {
        public void onScroll(boolean toMax, float rawY, int max, String key);
    }
    
    /**
     * The key is passed back unchanged in each onScroll call, so one callback can serve several
     * grids.
     */
    public void setScrollCallback(ScrollCallback l, String k) {
        selectListener = l;
        key = k;
    }
    
    protected ScrollCallback selectListener;
    protected GridChangeListener changeListener;
    
    /**
     * Replaced by initSizes in every constructor. It is passed to the callback as its max
     * argument.
     */
    protected int maxScroll = 30;
    protected int halfPadding;
    protected boolean selected = false;
    protected int downPosition;
    protected int lastPosition = -1;
    protected int downX;
    protected int downY;
    protected int curY;
    protected int deltaX;
    protected int deltaY;
    protected int marginTop;
    
    /**
     * halfPadding is half of 16 dp in pixels, and maxScroll is four times that. At density 2 this
     * gives 32 / 2 = 16 px and 64 px.
     */
    protected void initSizes() {
        halfPadding = DisplayUtils.dpToPx(getContext(), 16) / 2;
        
        maxScroll = halfPadding * 4;
    }
    
    public boolean isSelect() {
        return selected;
    }
    
    public void setSelect(boolean sel) {
        selected = sel;
    }
    
    public void setOnChangeListener(GridChangeListener l) {
        changeListener = l;
    }
    
    protected Handler handler = new Handler();
    
    protected Runnable delayedTask = new Runnable() {
        
        @Override
        public void run() {
        }
    };
    /**
     * Null until the gesture leaves the dead zone. After that, its first value holds until the
     * finger comes back inside halfPadding on both axes, or until release.
     */
    protected Boolean horizontalDirection = null;
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            // Records where the gesture started. A start outside any item goes straight to the
            // grid, and downPosition stays invalid, so later moves in this gesture report no item
            // moves.
            downPosition = pointToPosition(downX, downY);
            if (downPosition == AdapterView.INVALID_POSITION) {
                result = super.dispatchTouchEvent(ev);
                return result;
            }
        }
        
        if (!selected) {
            result = super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) ev.getX();
                    curY = (int) ev.getY();
                    
                    deltaX = nowX - downX;
                    deltaY = curY - downY;
                    int absDeltaX = Math.abs(deltaX);
                    int absDeltaY = Math.abs(deltaY);
                    // Moves inside the halfPadding square around the start point are not treated
                    // as a drag, and they reset the direction decision.
                    if (absDeltaX < halfPadding && absDeltaY < halfPadding) {
                        horizontalDirection = null;
                        return super.dispatchTouchEvent(ev);
                    }
                    
                    if (horizontalDirection == null) {
                        // TRUE when the vertical distance exceeds halfPadding or exceeds the
                        // horizontal distance. A TRUE gesture is handed to the grid's normal
                        // handling, so only a drag that starts mostly sideways reaches the reorder
                        // code below.
                        horizontalDirection = (absDeltaY > halfPadding) ? Boolean.TRUE : absDeltaY > absDeltaX;
                    }
                    if (horizontalDirection) {
                        return super.dispatchTouchEvent(ev);
                    }
                    
                    int pos = pointToPosition(nowX, curY);
                    
                    // Reports only changes to a different valid cell. The source is always the
                    // cell under the touch-down, not the previous cell.
                    if (lastPosition != pos && pos != AdapterView.INVALID_POSITION
                            && downPosition != AdapterView.INVALID_POSITION) {
                        lastPosition = pos;
                        if (changeListener != null) {
                            changeListener.onItemMoved(downPosition, lastPosition);
                        }
                    }
                    
                    // toMax is true while the finger is above its start point.
                    notifyScroll(ev.getRawY(), (downY - curY) > 0);
                    
                    break;
                case MotionEvent.ACTION_UP:
                    if (changeListener != null) {
                        // Posted 5 ms later, so onDragEnd runs after the grid has handled this up
                        // event.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                changeListener.onDragEnd();
                            }
                        }, 5L);
                    }

                    // Clears the drag state for the next gesture. The selected flag stays set.
                    horizontalDirection = null;
                    curY = 0;
                    downPosition = -1;
                    lastPosition = -1;
                    handler.removeCallbacks(resetTask);
                    break;
            }
            result = super.dispatchTouchEvent(ev);
        }
        
        return result;
    }

    protected void notifyScroll(float rawY, boolean toMax) {
        if (selectListener != null) {
            selectListener.onScroll(toMax, rawY, maxScroll, key);
        } else {
            handler.post(resetTask);
        }
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
    
    public interface GridChangeListener {
        public void onItemMoved(int fromPos, int toPos);
        
        public void onDragEnd();
    }
    
    int fromPos = -1;
    
    int toPos = -1;
    protected Runnable resetTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    
}
