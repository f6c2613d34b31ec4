package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Hiding declined (or its progress cancelled) on the quick-hide result: stops a running hide. */
class SexyHideCancelListener implements LoadingDialog2.ConfirmCallback {
	private final SexyActivity activity;

	SexyHideCancelListener(SexyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.cancelHide();
	}
}
