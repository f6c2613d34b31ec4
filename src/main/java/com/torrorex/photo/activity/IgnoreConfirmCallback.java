package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Ignore confirmed in the useless-photo result: the selected photos are no longer offered. */
class IgnoreConfirmCallback implements LoadingDialog2.ConfirmCallback {
	private final UselessPhotoResultActivity activity;

	IgnoreConfirmCallback(UselessPhotoResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startIgnoreTask(activity.screenshotPhotos, activity.smallPhotos, 0);
	}
}
