package com.torrorex.photo.task;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "Ignore" of the useless-photo result: the selected photos of both sections are remembered as
 * ignored (FileUtil.markIgnored), so no later cleaning scan offers them again, and leave the two
 * lists when the task ends. Progress: (photos handled, photos to handle).
 */
public class IgnorePhotosTask extends PhotoTask {
	private final List<MediaItem> first;
	private final List<MediaItem> second;
	private final int flag;
	private final List<MediaItem> done = new ArrayList<MediaItem>();

	/**
	 * @param flag kind of ignore asked by the screen; 0 = for good (the only kind offered now)
	 */
	public IgnorePhotosTask(String tag, List<MediaItem> first, List<MediaItem> second, int flag) {
		super(tag);
		this.first = first;
		this.second = second;
		this.flag = flag;
	}

	@Override
	protected void runInBackground() {
		List<MediaItem> targets = new ArrayList<MediaItem>();
		collect(first, targets);
		collect(second, targets);
		int count = 0;
		for (MediaItem item : targets) {
			if (isCancelled()) {
				break;
			}
			count++;
			if (item.path != null) {
				FileUtil.markIgnored(item.path);
				item.selected = false;
				done.add(item);
			}
			publishProgress(count, targets.size());
		}
	}

	private static void collect(List<MediaItem> from, List<MediaItem> to) {
		if (from != null) {
			for (MediaItem item : new ArrayList<MediaItem>(from)) {
				if (item.selected) {
					to.add(item);
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Void v) {
		removeDone();
		super.onPostExecute(v);
	}

	@Override
	protected void onCancelled() {
		removeDone();
		super.onCancelled();
	}

	private void removeDone() {
		if (first != null) {
			first.removeAll(done);
		}
		if (second != null) {
			second.removeAll(done);
		}
	}
}
