package com.torrorex.photo.activity;

import android.view.View;

/** Tap on the found-count bubble of the big-photo scan: opens the list to choose what to slim. */
class ScanNumClickListener implements View.OnClickListener {
	private final BigPhotoActivity activity;

	ScanNumClickListener(BigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSlimDetail();
	}
}
