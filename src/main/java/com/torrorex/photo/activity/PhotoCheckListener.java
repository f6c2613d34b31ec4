package com.torrorex.photo.activity;

import com.torrorex.photo.adapter.SimilarAdapter;

/** Check mark of a similar photo toggled: keeps the selected count and the buttons in step. */
class PhotoCheckListener implements SimilarAdapter.OnCheckListener {
	private final SimilarActivity activity;

	PhotoCheckListener(SimilarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckChanged(int position, boolean checked) {
		activity.selectedCount += checked ? 1 : -1;
		activity.updateSelectionUi();
	}
}
