package com.torrorex.photo.activity;

import android.view.View;

import com.torrorex.photo.listener.SelectionListener;

/** Taps in the recycle-bin grid (always in select mode) toggle the item; selections update the title. */
class SelectModeCallback implements SelectionListener {
	private final RecycleActivity activity;

	SelectModeCallback(RecycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, View view) {
		activity.onItemClick(position, view);
	}

	@Override
	public boolean onItemLongClick(int position) {
		return false;
	}

	@Override
	public void onSelectChanged(boolean selected) {
		activity.updateSelectionTitle();
	}
}
