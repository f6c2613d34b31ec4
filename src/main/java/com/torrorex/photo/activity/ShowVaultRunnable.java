package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * Puts a freshly loaded vault list into HideActivity's grid (on the UI thread) and shows the empty
 * view when there is nothing.
 */
class ShowVaultRunnable implements Runnable {
	private final HideActivity activity;
	private final List<MediaItem> list;

	ShowVaultRunnable(HideActivity activity, List<MediaItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.photoList.clear();
		if (list != null) {
			activity.photoList.addAll(list);
		}
		activity.gridAdapter.notifyDataSetChanged();
		activity.layout_empty.setVisibility(activity.photoList.isEmpty() ? View.VISIBLE : View.GONE);
		activity.updateTitle();
	}
}
