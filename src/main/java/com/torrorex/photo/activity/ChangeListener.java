package com.torrorex.photo.activity;

import com.torrorex.photo.view.MyGridView;

/**
 * Drag-select in the recycle-bin grid: the cells between the first touched and the current one
 * flip their selection; at the end of the drag the flips stay and the title shows the new count.
 */
class ChangeListener implements MyGridView.GridChangeListener {
	private final RecycleActivity activity;

	ChangeListener(RecycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemMoved(int fromPos, int toPos) {
		if (activity.adapter != null && fromPos >= 0 && toPos >= 0) {
			activity.adapter.setRange(Math.min(fromPos, toPos), Math.max(fromPos, toPos));
		}
	}

	@Override
	public void onDragEnd() {
		if (activity.adapter != null) {
			activity.adapter.clearRange();
		}
		activity.updateSelectionTitle();
	}
}
