package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Slimming declined on the old slim screen: nothing is slimmed, a scan still running stops. */
class SlimCancelCallback implements LoadingDialog2.ConfirmCallback {
	private final SlimActivity activity;

	SlimCancelCallback(SlimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.stopScanTask();
	}
}
