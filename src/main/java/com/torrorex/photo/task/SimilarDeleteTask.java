package com.torrorex.photo.task;

import com.torrorex.photo.media.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes (to the recycle bin) photos of the similar-photo result: every selected one (TYPE_SELECTED), the selected
 * ones of one group (TYPE_GROUP_SELECTED) or a whole group (TYPE_GROUP). The screen drops the
 * deleted items from its list afterwards (MediaUtils.removeDeleted).
 * Progress: (percent, photos deleted so far).
 */
public class SimilarDeleteTask extends PhotoTask {
	public static final int TYPE_SELECTED = 0;
	public static final int TYPE_GROUP_SELECTED = 1;
	public static final int TYPE_GROUP = 2;

	private final List<MediaItem> photos;
	private final int type;
	private final long groupId;

	public SimilarDeleteTask(String tag, List<MediaItem> photos, int type, long groupId) {
		super(tag);
		this.photos = new ArrayList<MediaItem>(photos);
		this.type = type;
		this.groupId = groupId;
	}

	@Override
	protected void runInBackground() {
		List<MediaItem> targets = new ArrayList<MediaItem>();
		for (MediaItem item : photos) {
			boolean inGroup = item.groupId == groupId;
			if ((type == TYPE_SELECTED && item.selected)
					|| (type == TYPE_GROUP_SELECTED && inGroup && item.selected)
					|| (type == TYPE_GROUP && inGroup)) {
				targets.add(item);
			}
		}
		int count = 0;
		int deleted = 0;
		for (MediaItem item : targets) {
			if (isCancelled()) {
				break;
			}
			count++;
			if (DeletePhotosTask.deleteMedia(item)) {
				deleted++;
			}
			publishProgress(count * 100 / targets.size(), deleted);
		}
	}
}
