package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Restore declined in the recycle bin: stops a restore still running. */
class ShareCancelListener implements LoadingDialog2.ConfirmCallback {
	private final RecycleActivity activity;

	ShareCancelListener(RecycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.cancelTask();
	}
}
