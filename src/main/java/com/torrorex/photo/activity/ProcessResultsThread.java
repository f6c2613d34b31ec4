package com.torrorex.photo.activity;

import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * Re-checks a similar-photo result kept from an earlier scan (files deleted or ignored since, groups
 * left with one photo), then opens the result, or scans again when nothing is left of it.
 */
class ProcessResultsThread extends Thread {
	private final SimilarPhotoActivity activity;
	private final List<MediaItem> results;

	ProcessResultsThread(SimilarPhotoActivity activity, List<MediaItem> results) {
		this.activity = activity;
		this.results = results;
	}

	@Override
	public void run() {
		activity.filterSimilarPhotos(results);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				if (activity.similarPhotos.isEmpty()) {
					activity.startScan();
				} else {
					activity.openSimilarResult();
				}
			}
		});
	}
}
