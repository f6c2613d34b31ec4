package com.torrorex.photo.activity;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Scrolling the old slim grid: thumbnail loading pauses during a fling and resumes after it. */
class SlimScrollListener implements AbsListView.OnScrollListener {
	private final SlimActivity activity;

	SlimScrollListener(SlimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
