package com.torrorex.photo.activity;

import android.content.DialogInterface;

/**
 * Dismiss of MainActivity's exit/shortcut dialog (after either button, or a cancel): the main
 * screen closes.
 */
class ShortcutDismissListener implements DialogInterface.OnDismissListener {
	private final MainActivity activity;

	ShortcutDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
