package com.torrorex.photo.activity;

/** After the screenshot section of the useless-photo result expands, scrolls to its header. */
class ExpandScrollRunnable implements Runnable {
	private final UselessPhotoResultActivity activity;

	ExpandScrollRunnable(UselessPhotoResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.mBaseScrollView.smoothScrollTo(0, activity.mScreenshotSelectLayout.getTop());
		}
	}
}
