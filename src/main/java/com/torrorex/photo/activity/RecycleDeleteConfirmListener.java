package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Delete for good confirmed in the recycle bin. */
class RecycleDeleteConfirmListener implements LoadingDialog2.ConfirmCallback {
	private final RecycleActivity activity;

	RecycleDeleteConfirmListener(RecycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startDeleteTask();
	}
}
