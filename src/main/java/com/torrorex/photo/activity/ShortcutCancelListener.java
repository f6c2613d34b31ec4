package com.torrorex.photo.activity;

import android.content.DialogInterface;

/**
 * Cancel (back key or touch outside) of MainActivity's exit/shortcut dialog: the session flag is
 * cleared; the dismiss listener then leaves the app.
 */
class ShortcutCancelListener implements DialogInterface.OnCancelListener {
	private final MainActivity activity;

	ShortcutCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.clearSession();
	}
}
