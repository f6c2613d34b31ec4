package com.torrorex.photo.activity;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.media.MediaItem;

import java.util.ArrayList;

/**
 * Keeps the useless-photo scan result (small photos, screenshots) in MediaDataManager so that the
 * result and preview screens, and a later visit, find it.
 */
class SaveResultsRunnable implements Runnable {
	private final UselessPhotoActivity activity;

	SaveResultsRunnable(UselessPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MediaDataManager manager = MediaDataManager.getInstance();
		manager.setSmallPhotos(new ArrayList<MediaItem>(activity.uselessPhotos));
		manager.setScreenshotMedias(new ArrayList<MediaItem>(activity.duplicatePhotos));
	}
}
