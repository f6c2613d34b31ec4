package com.torrorex.photo.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * After the finger lifts, UnTouchableScrollView's handler polls the scroll position every 50 ms
 * while it keeps changing (a fling), and reports the stop once it holds still.
 */
class ScrollHandler extends Handler {
	private static final int POLL_DELAY = 50;
	private final UnTouchableScrollView view;

	ScrollHandler(UnTouchableScrollView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != view.IDLE_MESSAGE) {
			return;
		}
		int scrollY = view.getScrollY();
		if (scrollY != view.lastScrollY) {
			if (view.scrollListener != null) {
				view.scrollListener.onScroll(true, false, scrollY);
			}
			view.lastScrollY = scrollY;
			sendEmptyMessageDelayed(view.IDLE_MESSAGE, POLL_DELAY);
		} else if (view.scrollListener != null) {
			view.scrollListener.onScroll(false, true, scrollY);
		}
	}
}
