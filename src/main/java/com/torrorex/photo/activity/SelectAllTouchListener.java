package com.torrorex.photo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the similar list's select-all text go to its gesture detector: a tap toggles "select
 * all but the best of each group", a double tap selects or clears everything.
 */
class SelectAllTouchListener implements View.OnTouchListener {
	private final SimilarActivity activity;

	SelectAllTouchListener(SimilarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
