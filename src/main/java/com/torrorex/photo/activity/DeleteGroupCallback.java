package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

import com.torrorex.photo.task.SimilarDeleteTask;

/** Delete of the selected photos of one group confirmed in the similar-photo list. */
class DeleteGroupCallback implements LoadingDialog2.ConfirmCallback {
	private final SimilarActivity activity;
	private final int count;
	private final long groupId;

	DeleteGroupCallback(SimilarActivity activity, int count, long groupId) {
		this.activity = activity;
		this.count = count;
		this.groupId = groupId;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		if (count > 0) {
			activity.startDeleteTask(SimilarDeleteTask.TYPE_GROUP_SELECTED, groupId);
		}
	}
}
