package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** The scan progress of the old slim screen was cancelled: stops the scan. */
class SlimScanCallback implements LoadingDialog2.ConfirmCallback {
	private final SlimActivity activity;

	SlimScanCallback(SlimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.stopScanTask();
	}
}
