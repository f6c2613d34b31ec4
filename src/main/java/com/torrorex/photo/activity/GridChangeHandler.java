package com.torrorex.photo.activity;

import com.torrorex.photo.adapter.PhotoGridAdapter;
import com.torrorex.photo.view.MyGridView;

/**
 * Drag-select in a section grid of the useless-photo result: the cells between the first touched
 * and the current one flip their selection; at the end of the drag the select-all box and the
 * title follow.
 */
class GridChangeHandler implements MyGridView.GridChangeListener {
	private final UselessPhotoResultActivity activity;
	private final int type;

	GridChangeHandler(UselessPhotoResultActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	private PhotoGridAdapter adapter() {
		return type == 0 ? activity.smallAdapter : activity.screenshotAdapter;
	}

	@Override
	public void onItemMoved(int fromPos, int toPos) {
		PhotoGridAdapter adapter = adapter();
		if (adapter != null && fromPos >= 0 && toPos >= 0) {
			adapter.setRange(Math.min(fromPos, toPos), Math.max(fromPos, toPos));
		}
	}

	@Override
	public void onDragEnd() {
		PhotoGridAdapter adapter = adapter();
		if (adapter != null) {
			adapter.clearRange();
		}
		activity.syncSelectAllBoxes(type);
		activity.updateTitle();
	}
}
