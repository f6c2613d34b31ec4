package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** "Clear" confirmed on the intruder-photo screen: deletes every intruder photo. */
class InvadeDeleteConfirmListener implements LoadingDialog2.ConfirmCallback {
	private final InvadeActivity activity;

	InvadeDeleteConfirmListener(InvadeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startDelete();
	}
}
