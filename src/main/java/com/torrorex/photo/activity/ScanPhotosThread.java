package com.torrorex.photo.activity;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of the similar-photo scan: gathers the library's photos for the animated wall, then
 * (on the UI thread) fills the wall and starts the scan task; with no photo at all the "nothing
 * found" panel shows.
 */
class ScanPhotosThread extends Thread {
	private final SimilarPhotoActivity activity;

	ScanPhotosThread(SimilarPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<String> paths = new ArrayList<String>();
		List<MediaItem> all = MediaUtils.getMediaList();
		if (all != null) {
			for (MediaItem item : new ArrayList<MediaItem>(all)) {
				if (item != null && item.isImage() && item.path != null) {
					paths.add(item.path);
				}
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				activity.allPaths = paths;
				if (paths.isEmpty()) {
					activity.showNoneResult();
				} else {
					activity.distributePhotos();
					activity.startScanTask();
				}
			}
		});
	}
}
