package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Delete confirmed in the vault: deletes the selected hidden items for good. */
class DeleteDialogConfirmListener implements LoadingDialog2.ConfirmCallback {
	private final HideActivity activity;

	DeleteDialogConfirmListener(HideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startDeleteTask();
	}
}
