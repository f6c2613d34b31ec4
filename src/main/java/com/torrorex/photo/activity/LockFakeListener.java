package com.torrorex.photo.activity;

import android.content.Intent;

/**
 * Called by the PIN pad when the decoy PIN was entered: opens the decoy vault (HideActivity with
 * isFake) in place of the lock screen.
 */
class LockFakeListener implements LockActivity.OnFakeListener {
	private final LockActivity activity;

	LockFakeListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFake() {
		Intent intent = new Intent(activity, HideActivity.class);
		intent.putExtra("isFake", true);
		activity.startActivity(intent);
		activity.finish();
	}
}
