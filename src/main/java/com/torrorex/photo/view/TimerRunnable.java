package com.torrorex.photo.view;

import com.torrorex.photo.R;

/**
 * Lock-out countdown of LockGestureView: once a second it takes a second off remainingMillis and
 * shows what is left with the pad disabled; at zero the pad works again.
 */
class TimerRunnable implements Runnable {
	private final LockGestureView view;

	TimerRunnable(LockGestureView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.remainingMillis -= 1000L;
		if (view.remainingMillis <= 0) {
			view.locked = false;
			view.mLockPatternView.setInputEnabled(true);
			view.btn_gesture_forget.setEnabled(true);
			view.remainingMillis = 30001;
			view.resetRunnable.run();
		} else {
			view.locked = true;
			view.mLockPatternView.setInputEnabled(false);
			view.btn_gesture_forget.setEnabled(false);
			view.mHeaderText.setText(view.context.getString(R.string.please_wait_count_format, (int) (view.remainingMillis / 1000L)));
			view.handler.postDelayed(this, 1000L);
		}
	}
}
