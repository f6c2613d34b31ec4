package com.torrorex.photo.view;

/** Clears the drawn pattern of LockGestureView (posted half a second after a check). */
class ClearRunnable implements Runnable {
	private final LockGestureView view;

	ClearRunnable(LockGestureView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.mLockPatternView.clearPattern();
	}
}
