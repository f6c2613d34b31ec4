package com.torrorex.photo.activity;

import com.torrorex.photo.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a big-photo result kept from an earlier scan: drops the photos gone or already slimmed
 * since, puts the rest on the wall and shows the result; scans again when nothing is left.
 */
class CacheLoadTask extends Thread {
	private final BigPhotoActivity activity;
	private final List<MediaItem> cached;

	CacheLoadTask(BigPhotoActivity activity, List<MediaItem> cached) {
		this.activity = activity;
		this.cached = new ArrayList<MediaItem>(cached);
	}

	@Override
	public void run() {
		final List<MediaItem> valid = new ArrayList<MediaItem>();
		final List<String> paths = new ArrayList<String>();
		for (MediaItem item : cached) {
			if (item != null && item.path != null && !item.slimmed && new File(item.path).isFile()) {
				valid.add(item);
				paths.add(item.path);
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				if (valid.isEmpty()) {
					activity.startScan();
					return;
				}
				activity.scannedPhotos.clear();
				activity.scannedPhotos.addAll(valid);
				activity.allPaths = paths;
				activity.distributeGroups();
				activity.tv_num.setText(String.valueOf(valid.size()));
				activity.showScanResult();
			}
		});
	}
}
