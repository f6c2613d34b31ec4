package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.torrorex.photo.adapter.RecycleGridAdapter;
import com.torrorex.photo.media.MediaItem;

import java.util.List;

/**
 * UI side of the recycle-bin load: MSG_LOADED (obj = the recycle-bin items) fills the grid and
 * enters select mode, or shows the empty view.
 */
class RecycleHandler extends Handler {
	static final int MSG_LOADED = 1;

	private final RecycleActivity activity;

	RecycleHandler(RecycleActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != MSG_LOADED || activity.isFinishing()) {
			return;
		}
		activity.photos.clear();
		if (msg.obj != null) {
			activity.photos.addAll((List<MediaItem>) msg.obj);
		}
		if (activity.adapter == null) {
			activity.adapter = new RecycleGridAdapter(activity, activity.photos);
			activity.gridView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		if (activity.photos.isEmpty()) {
			activity.showEmptyLayout();
		} else {
			activity.layout_empty.setVisibility(View.GONE);
			activity.enterSelectMode();
		}
		activity.updateSelectionTitle();
	}
}
