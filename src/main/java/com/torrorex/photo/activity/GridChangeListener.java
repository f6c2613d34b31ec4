package com.torrorex.photo.activity;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.view.GridViewWithHeaderAndFooter;

/** Drag-select in the vault grid: each toggled item updates the "n chosen" title. */
class GridChangeListener implements GridViewWithHeaderAndFooter.OnSelectChangeListener {
	private final HideActivity activity;

	GridChangeListener(HideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectChange(int position, MediaItem item, boolean selected) {
		activity.updateTitle();
	}
}
