package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

/** "Delete the whole group" confirmed in the similar-photo list. */
class GroupDialogCallback implements LoadingDialog2.ConfirmCallback {
	private final SimilarActivity activity;
	private final long groupId;

	GroupDialogCallback(SimilarActivity activity, long groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startDeleteTask(com.torrorex.photo.task.SimilarDeleteTask.TYPE_GROUP, groupId);
	}
}
