package com.torrorex.photo.activity;

/** Builds a new random quiz for the password-reset screen (same work as the first load). */
class RefreshPhotosTask implements Runnable {
	private final PwdResetActivity activity;

	RefreshPhotosTask(PwdResetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new LoadPhotosTask(activity).run();
	}
}
