package com.torrorex.photo.activity;

import com.torrorex.photo.MediaDataManager;

/**
 * MainActivity's once-a-day photo date sync (run on its own thread): the media list is read
 * again from the media store, so the dates the album screens group and sort by are current.
 */
class PhotoDateSyncTask implements Runnable {
	private final MainActivity activity;

	PhotoDateSyncTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		MediaDataManager.getInstance().reloadPhotos();
	}
}
