package com.torrorex.photo.activity;

/**
 * Called by the PIN pad after the third wrong PIN: starts the hidden camera preview, which takes
 * the intruder photo a second later.
 */
class LockInvadeListener implements LockActivity.OnInvadeListener {
	private final LockActivity activity;

	LockInvadeListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInvade() {
		activity.startCameraPreview();
	}
}
