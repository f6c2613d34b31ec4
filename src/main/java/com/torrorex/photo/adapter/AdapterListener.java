package com.torrorex.photo.adapter;

import android.view.View;

/** Long press on a vault grid cell: handed to the screen (enters edit mode). */
class AdapterListener implements View.OnLongClickListener {
	private final HideGridAdapter adapter;
	private final int position;

	AdapterListener(HideGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		return adapter.selectListener != null && adapter.selectListener.onItemLongClick(position);
	}
}
