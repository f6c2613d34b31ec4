package com.torrorex.photo.activity;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.task.UselessScanTask;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the useless-photo scan: gathers the library's photos in the background, then (on the UI
 * thread) fills the animated wall with them and runs the scan as the screen's scanTask, so that
 * stopping the scan cancels it.
 */
class ScanThread extends Thread {
	private final UselessPhotoActivity activity;

	ScanThread(UselessPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<MediaItem> photos = new ArrayList<MediaItem>();
		List<MediaItem> all = MediaUtils.getMediaList();
		if (all != null) {
			for (MediaItem item : new ArrayList<MediaItem>(all)) {
				if (item != null && item.isImage() && item.path != null) {
					photos.add(item);
				}
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				activity.pendingItems = photos;
				activity.distributeToAdapters(photos);
				if (activity.scanTask != null) {
					activity.scanTask.cancel();
				}
				activity.scanTask = new UselessScanTask("TAG_scan_useless_photos", photos);
				activity.scanTask.setListener(activity);
				activity.scanTask.start();
			}
		});
	}
}
