package com.torrorex.photo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.HideGridAdapter;
import com.torrorex.photo.media.MediaItem;

/**
 * UI side of the retrieve scan: message 12 adds a recovered item to the grid and the progress
 * text, message 13 shows the result panel.
 */
class RetrieveHandler extends Handler {
	private final RetrieveActivity activity;

	RetrieveHandler(RetrieveActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case ScanTask.MSG_FOUND:
				activity.selectedPhotos.add((MediaItem) msg.obj);
				if (activity.adapter == null) {
					activity.adapter = new HideGridAdapter(activity, activity.selectedPhotos);
					activity.gridView.setAdapter(activity.adapter);
				} else {
					activity.adapter.notifyDataSetChanged();
				}
				activity.tv_process.setText(activity.getString(R.string.txt_retrieve_cue, activity.selectedPhotos.size()));
				break;
			case ScanTask.MSG_DONE:
				activity.layout_retrieving.setVisibility(View.GONE);
				activity.layout_retrieve_finish.setVisibility(View.VISIBLE);
				activity.tv_finish.setText(activity.getString(R.string.txt_retrieve_cue, activity.selectedPhotos.size()));
				break;
		}
	}
}
