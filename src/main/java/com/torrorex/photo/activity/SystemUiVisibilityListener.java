package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.MediaUtils2;

/**
 * Installed by BaseActivity.installUiVisibilityListener: each time the system bars change, the
 * window's decor flags are applied again so the layout stays as set up.
 */
class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	private final BaseActivity activity;

	SystemUiVisibilityListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if (!activity.isFinishing()) {
			MediaUtils2.initWindowDecor(activity.getWindow());
		}
	}
}
