package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Delete confirmed in the useless-photo result: deletes the selected photos of both sections. */
class DeleteConfirmCallback implements LoadingDialog2.ConfirmCallback {
	private final UselessPhotoResultActivity activity;

	DeleteConfirmCallback(UselessPhotoResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startDeleteTask(activity.screenshotPhotos, activity.smallPhotos);
	}
}
