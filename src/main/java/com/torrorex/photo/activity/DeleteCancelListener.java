package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Cancel of the intruder-photo delete progress: stops the delete task. */
class DeleteCancelListener implements LoadingDialog2.ConfirmCallback {
	private final InvadeActivity activity;

	DeleteCancelListener(InvadeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.cancelTask();
	}
}
