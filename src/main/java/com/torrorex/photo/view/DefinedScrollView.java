package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The guide's pager: its children are full-size pages stacked from top to bottom. A vertical drag
 * moves them and, on release, the pager settles on the nearest page (or the next one after a
 * fling). Each time it settles, and after pages were added, the listener hears the current page.
 */
public class DefinedScrollView extends ViewGroup {

	public interface PageListener {
		void onPageSelected(int index);
	}

	private static final int SNAP_DURATION = 400;

	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private PageListener pageListener;
	private int currentPage;
	private int reportedChildCount = -1;
	private float downY;
	private float lastY;
	private boolean dragging;

	public DefinedScrollView(Context context) {
		this(context, null);
	}

	public DefinedScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DefinedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
	}

	public void setPageListener(PageListener listener) {
		pageListener = listener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Scrolls (animated) to the page; an index past the last page goes to the last one. */
	public void scrollToPage(int index) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, count - 1));
		int target = index * getHeight();
		currentPage = index;
		if (getHeight() == 0) {
			// not laid out yet: onLayout places the page
			return;
		}
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), SNAP_DURATION);
		removeCallbacks(scrollStep);
		postOnAnimation(scrollStep);
	}

	/** Moves the pages one animation frame on until the snap is done, then reports the page. */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
			}
			if (scroller.isFinished()) {
				notifyPage();
			} else {
				postOnAnimation(this);
			}
		}
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, i * height, width, (i + 1) * height);
		}
		if (scroller.isFinished()) {
			scrollTo(0, currentPage * height);
		}
		if (reportedChildCount != getChildCount()) {
			reportedChildCount = getChildCount();
			post(new Runnable() {
				@Override
				public void run() {
					notifyPage();
				}
			});
		}
	}

	private void notifyPage() {
		if (pageListener != null && getChildCount() > 0) {
			pageListener.onPageSelected(currentPage);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getY() - downY) > touchSlop) {
					dragging = true;
					lastY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
					removeCallbacks(scrollStep);
				}
				downY = lastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = lastY - ev.getY();
				lastY = ev.getY();
				int max = (getChildCount() - 1) * getHeight();
				int y = (int) Math.max(0, Math.min(max, getScrollY() + dy));
				scrollTo(0, y);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getYVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				int height = Math.max(1, getHeight());
				int page = (getScrollY() + height / 2) / height;
				if (velocity < -minFlingVelocity && page <= currentPage) {
					page = currentPage + 1;
				} else if (velocity > minFlingVelocity && page >= currentPage) {
					page = currentPage - 1;
				}
				scrollToPage(page);
				return true;
		}
		return super.onTouchEvent(ev);
	}
}
