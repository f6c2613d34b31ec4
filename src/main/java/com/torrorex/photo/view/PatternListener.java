package com.torrorex.photo.view;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.torrorex.photo.R;
import com.torrorex.photo.manager.LockTimeStore;

/**
 * Pattern events of LockGestureView. Mode 0: first drawing of a new pattern; mode 1: the same
 * pattern again to confirm, then it is stored; mode 2: check against the stored pattern. Five
 * wrong patterns in a row start a 30 s lock-out (stored through LockTimeStore).
 */
class PatternListener implements LockPatternView.PatternEventListener {
	static final int MIN_CELLS = 4;
	static final int MAX_WRONG = 5;

	private final LockGestureView view;

	PatternListener(LockGestureView view) {
		this.view = view;
	}

	@Override
	public void onPatternStart() {
		view.handler.removeCallbacks(view.clearRunnable);
		view.handler.removeCallbacks(view.resetRunnable);
		if (view.startListener != null) {
			view.startListener.onStart();
		}
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
	}

	@Override
	public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
		if (pattern.size() < MIN_CELLS && view.mode != 2) {
			view.mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			view.mHeaderText.setText(view.context.getString(R.string.password_content_error_text));
			view.scheduleClear();
			view.handler.postDelayed(view.resetRunnable, 1500);
			return;
		}
		switch (view.mode) {
			case 0:
				view.cellList = new ArrayList<LockPatternView.PatternCell>(pattern);
				view.mode = 1;
				view.mHeaderText.setText(view.context.getString(R.string.password_content_reset_text));
				view.scheduleClear();
				break;
			case 1:
				if (pattern.equals(view.cellList)) {
					view.patternStore.savePattern(pattern);
					view.gesturePassword = view.gestureHelper.patternToString(pattern);
					view.mode = 2;
					view.mHeaderText.setText(view.context.getString(R.string.lockpattern_recording_intro_header));
					if (view.resultListener != null) {
						view.resultListener.onResult(true);
					}
				} else {
					view.mode = 0;
					view.mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					view.mHeaderText.setText(view.context.getString(R.string.password_content_error_text));
					view.handler.postDelayed(view.resetRunnable, 1500);
					if (view.resultListener != null) {
						view.resultListener.onResult(false);
					}
				}
				view.scheduleClear();
				break;
			default:
				if (view.patternStore.checkPattern(pattern)) {
					view.wrongCount = 0;
					view.locked = false;
					if (view.unlockListener != null) {
						view.unlockListener.onUnlock();
					}
				} else {
					view.wrongCount++;
					view.mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					if (view.wrongCount >= MAX_WRONG) {
						view.wrongCount = 0;
						LockTimeStore.saveLockTime(String.valueOf(new Date().getTime()));
						view.startCountdown(30000);
					} else {
						view.mHeaderText.setText(view.context.getString(R.string.password_validate_error_text));
						view.handler.postDelayed(view.resetRunnable, 1500);
					}
				}
				view.scheduleClear();
				break;
		}
	}
}
