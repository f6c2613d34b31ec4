package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** "Cancel hide" confirmed in the vault: restores the selected items. */
class ShareDialogConfirmListener implements LoadingDialog2.ConfirmCallback {
	private final HideActivity activity;

	ShareDialogConfirmListener(HideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startRestoreTask();
	}
}
