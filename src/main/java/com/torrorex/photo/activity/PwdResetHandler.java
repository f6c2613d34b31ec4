package com.torrorex.photo.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrorex.photo.R;
import com.torrorex.photo.adapter.ResetAdapter;
import com.torrorex.photo.media.ResetItem;

import java.util.List;

/**
 * Shows a freshly built reset quiz: the number of pictures to pick, the grid of pictures. With no
 * hidden photo to ask about, nothing is to be picked and confirming leads to setting a new PIN
 * (as SettingActivity does for an empty vault).
 */
class PwdResetHandler extends Handler {
	private final PwdResetActivity activity;

	PwdResetHandler(PwdResetActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != LoadPhotosTask.MSG_LOADED || activity.isFinishing()) {
			return;
		}
		Object[] data = (Object[]) msg.obj;
		List<ResetItem> items = (List<ResetItem>) data[0];
		activity.bitmaps = (Bitmap[]) data[1];
		activity.resetItems.clear();
		activity.resetItems.addAll(items);
		activity.requiredCount = activity.pendingPhotos.size();
		activity.resetDialog.dismiss();
		activity.tv_reset_lable.setText(activity.getString(R.string.txt_reset_num, activity.requiredCount));
		activity.resetAdapter = new ResetAdapter(activity, activity.resetItems, activity.bitmaps);
		activity.gridView.setAdapter(activity.resetAdapter);
	}
}
