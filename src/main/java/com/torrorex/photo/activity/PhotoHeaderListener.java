package com.torrorex.photo.activity;

import com.torrorex.photo.adapter.SimilarAdapter;

/**
 * Group header of the similar-photo list: its delete button asks to delete the group's selected
 * photos, a long press asks to delete the whole group.
 */
class PhotoHeaderListener implements SimilarAdapter.OnHeaderListener {
	private final SimilarActivity activity;

	PhotoHeaderListener(SimilarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteSelected(long groupId) {
		activity.showDeleteGroupDialog(groupId);
	}

	@Override
	public void onDeleteGroup(long groupId) {
		activity.showGroupDialog(groupId);
	}
}
