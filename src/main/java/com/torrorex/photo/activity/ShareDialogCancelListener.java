package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Cancel of the vault's restore dialog / progress: stops a running restore. */
class ShareDialogCancelListener implements LoadingDialog2.ConfirmCallback {
	private final HideActivity activity;

	ShareDialogCancelListener(HideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.cancelCurrentTask();
	}
}
