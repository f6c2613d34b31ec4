package com.torrorex.photo.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** Tap on a zoomable preview page: handed to the screen's click listener. */
class PreviewPhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
	private final PreviewAdapter adapter;

	PreviewPhotoTapListener(PreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onClick(view);
		}
	}
}
