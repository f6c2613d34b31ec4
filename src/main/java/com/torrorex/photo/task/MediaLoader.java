package com.torrorex.photo.task;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the library again from the media store and tells the listener which photos it now holds
 * (onPathsSelected), or that it holds none (onDataSuccess), so a scan screen can start over.
 */
public class MediaLoader extends PhotoTask {

	public interface MediaLoadListener {
		void onPathsSelected(List<String> paths);

		void onDataSuccess();
	}

	private final MediaLoadListener loadListener;
	private final List<String> paths = new ArrayList<String>();

	public MediaLoader(String tag, MediaLoadListener listener) {
		super(tag);
		this.loadListener = listener;
		if (listener instanceof PhotoTask.TaskListener) {
			setListener((PhotoTask.TaskListener) listener);
		}
	}

	@Override
	protected void runInBackground() {
		List<MediaItem> all = MediaUtils.loadMedias(true);
		if (all != null) {
			for (MediaItem item : new ArrayList<MediaItem>(all)) {
				if (isCancelled()) {
					return;
				}
				if (item != null && item.isImage() && item.path != null) {
					paths.add(item.path);
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Void v) {
		if (loadListener != null) {
			if (paths.isEmpty()) {
				loadListener.onDataSuccess();
			} else {
				loadListener.onPathsSelected(new ArrayList<String>(paths));
			}
		}
		super.onPostExecute(v);
	}
}
