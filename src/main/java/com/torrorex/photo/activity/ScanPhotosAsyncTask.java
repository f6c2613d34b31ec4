package com.torrorex.photo.activity;

import android.os.AsyncTask;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of the quick-hide scan: gathers the library's photos for the animated wall, then fills
 * the wall and starts the scan task; with no photo the "nothing found" panel shows.
 */
class ScanPhotosAsyncTask extends AsyncTask<Void, Void, List<String>> {
	private final SexyImageActivity activity;

	ScanPhotosAsyncTask(SexyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		List<String> paths = new ArrayList<String>();
		List<MediaItem> all = MediaUtils.getMediaList();
		if (all != null) {
			for (MediaItem item : new ArrayList<MediaItem>(all)) {
				if (item != null && item.isImage() && item.path != null) {
					paths.add(item.path);
				}
			}
		}
		return paths;
	}

	@Override
	protected void onPostExecute(List<String> paths) {
		if (activity.isFinishing()) {
			return;
		}
		activity.allPaths = paths;
		if (paths.isEmpty()) {
			activity.showNoResult();
		} else {
			activity.splitIntoGroups();
			activity.startScanTask();
		}
	}
}
