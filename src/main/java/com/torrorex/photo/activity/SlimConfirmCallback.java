package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Slimming confirmed on the old slim screen: slims the selected photos. */
class SlimConfirmCallback implements LoadingDialog2.ConfirmCallback {
	private final SlimActivity activity;

	SlimConfirmCallback(SlimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startSlimTask();
	}
}
