package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.util.MediaUtils2;

/**
 * Installed by BaseFragmentActivity.installUiVisibilityListener: each time the system bars change, the
 * window's decor flags are applied again so the layout stays as set up.
 */
class FragmentSystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	private final BaseFragmentActivity activity;

	FragmentSystemUiVisibilityListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if (!activity.isFinishing()) {
			MediaUtils2.initWindowDecor(activity.getWindow());
		}
	}
}
