package com.torrorex.photo.task;

import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * Hides the selected items into the decoy vault (the one opened with the fake PIN): same renaming
 * as HideFileTask, recorded in the fake list.
 */
public class FakePhotoTask extends HideFileTask {

	public FakePhotoTask(String tag, List<MediaItem> items, int total) {
		super(tag, items, total, true);
	}

	@Override
	boolean isFake() {
		return true;
	}
}
