package com.torrorex.photo.activity;

import com.torrorex.photo.dao.HiddenPhotoDao;

/** Reads the recycle bin again for RecycleActivity (no clean-up of old items). */
class RecycleLoadTask implements Runnable {
	private final RecycleActivity activity;

	RecycleLoadTask(RecycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(RecycleHandler.MSG_LOADED, HiddenPhotoDao.getRecycledMedias()).sendToTarget();
	}
}
