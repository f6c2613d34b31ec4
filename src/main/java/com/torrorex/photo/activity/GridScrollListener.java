package com.torrorex.photo.activity;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling the similar-photo list dismisses the help hint shown over it. */
class GridScrollListener implements AbsListView.OnScrollListener {
	private final SimilarActivity activity;

	GridScrollListener(SimilarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE && activity.iv_help.getVisibility() == View.VISIBLE) {
			activity.iv_help.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
