package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Hiding confirmed on the quick-hide result: moves the selected photos into the vault. */
class SexyHideConfirmListener implements LoadingDialog2.ConfirmCallback {
	private final SexyActivity activity;

	SexyHideConfirmListener(SexyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startHide();
	}
}
