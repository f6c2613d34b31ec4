package com.torrorex.photo.activity;

import com.torrorex.photo.dialog.LoadingDialog2;

import com.torrorex.photo.task.SimilarDeleteTask;

/** Delete of every selected photo confirmed in the similar-photo list. */
class DeleteSelectedCallback implements LoadingDialog2.ConfirmCallback {
	private final SimilarActivity activity;

	DeleteSelectedCallback(SimilarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean option, Object param) {
		activity.startDeleteTask(SimilarDeleteTask.TYPE_SELECTED, -1);
	}
}
