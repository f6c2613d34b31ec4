package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * HideActivity's UI-thread handler: the vault reloads done on other threads post their refresh
 * through it.
 */
class HideHandler extends Handler {
	private final HideActivity activity;

	HideHandler(HideActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
