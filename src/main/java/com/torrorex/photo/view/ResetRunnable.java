package com.torrorex.photo.view;

import com.torrorex.photo.R;

/** Puts LockGestureView's prompt back for its current mode after an error message. */
class ResetRunnable implements Runnable {
	private final LockGestureView view;

	ResetRunnable(LockGestureView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.mHeaderText.setText(view.context.getString(view.mode == 2
				? R.string.lockpattern_recording_intro_header : R.string.password_change_create_gesture_text));
	}
}
