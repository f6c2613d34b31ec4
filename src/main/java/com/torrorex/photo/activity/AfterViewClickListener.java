package com.torrorex.photo.activity;

import android.view.View;

/** Tap on the slimmed photo of the big-photo result card: shows that photo in the photo dialog. */
class AfterViewClickListener implements View.OnClickListener {
	private final BigPhotoActivity activity;

	AfterViewClickListener(BigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoDialog();
	}
}
