package com.torrorex.photo.activity;

import android.view.View;

/** Help icon of the big-photo screen: shows the explanation dialog with a sample photo. */
class HelpClickListener implements View.OnClickListener {
	private final BigPhotoActivity activity;

	HelpClickListener(BigPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoDialog();
	}
}
