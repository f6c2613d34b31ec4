/*
 * ScrollView whose touch scrolling can be switched off and which reports its vertical position to
 * an optional listener during a drag. On release it posts an idle message to a ScrollHandler bound
 * to this view. While intercepting, it lets go of any gesture whose horizontal travel exceeds
 * swipeThreshold, so children keep sideways swipes.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class UnTouchableScrollView extends ScrollView {
	final int IDLE_MESSAGE = 102;
	private float downX = 0.0F;
	private float downY = 0.0F;
	private int swipeThreshold = 100; // 移动的阈值
	private int scrollLimit = 100;

	OnScrollListener scrollListener;
	int lastScrollY = 0;

	public static interface OnScrollListener {
		void onScroll(boolean scrollingDown, boolean scrollingStopped, int scrollY);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	private boolean scrollable = true;

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public UnTouchableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnTouchableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnTouchableScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (scrollListener != null) {
					int scrollY = getScrollY();
					// On down, the first flag is true when the position differs from the last
					// report, in either direction; the stop flag is always false here.
					scrollListener.onScroll(scrollY == lastScrollY ? false : true, false, scrollY);
					lastScrollY = scrollY;
				}
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				if (scrollListener != null) {
					int scrollY = getScrollY();
					// A move is reported only when the position actually changed, so the flag
					// passed is true.
					if (scrollY != lastScrollY) {
						scrollListener.onScroll(scrollY == lastScrollY ? false : true, false, scrollY);
						lastScrollY = scrollY;
					}
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				handler.sendEmptyMessage(IDLE_MESSAGE);
			}
				break;
			default:
				break;
			}

			// When scrolling is off, the event is neither consumed nor passed to ScrollView, so
			// the view does not scroll.
			return super.onTouchEvent(event);
		} else
			return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		// Down falls through to the move check, which then sees zero travel.
		case MotionEvent.ACTION_DOWN: // 按下
			downX = event.getX();
			downY = event.getY();
		case MotionEvent.ACTION_MOVE: // 移动事件
			float moveX = event.getX() - downX;
			float moveY = event.getY() - downY;
			// For example, a 120 px sideways drag returns false and leaves the gesture to the
			// child; vertical travel plays no part.
			if (Math.abs(moveX) > swipeThreshold) { // X轴
				return false;
			}

		}
		return super.onInterceptTouchEvent(event);
	}

	Handler handler = new ScrollHandler(this);
}
