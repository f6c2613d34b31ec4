package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** Restore confirmed in the recycle bin: puts the selected photos back in the gallery. */
class ShareConfirmListener implements LoadingDialog2.ConfirmCallback {
	private final RecycleActivity activity;

	ShareConfirmListener(RecycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startRestoreTask();
	}
}
