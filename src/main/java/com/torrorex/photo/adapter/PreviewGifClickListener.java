package com.torrorex.photo.adapter;

import android.view.View;

/** Tap on a preview page: handed to the screen's click listener (shows/hides its bars). */
class PreviewGifClickListener implements View.OnClickListener {
	private final PreviewAdapter adapter;

	PreviewGifClickListener(PreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onClick(v);
		}
	}
}
