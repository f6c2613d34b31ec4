package com.torrorex.photo.activity;

import android.content.Context;

import com.torrorex.photo.media.UpdateInfo;
import com.torrorex.photo.util.FileUtil;

/**
 * MainActivity's daily update check, run on its own thread: asks the update server, records that
 * today's check ran, and when a newer version that the user has not chosen to ignore exists, hands
 * it to the activity's handler (message 2), which shows the update dialog.
 */
class UpdateCheckTask implements Runnable {
	private final MainActivity activity;
	private final Context context;

	UpdateCheckTask(MainActivity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	@Override
	public void run() {
		UpdateInfo info = CheckUpdateHelper.checkUpdate(context);
		if (info == null) {
			return;
		}
		FileUtil.setUpdateChecked();
		if (info.updateType == UpdateInfo.UPDATE_NONE) {
			return;
		}
		if (info.getVersion() != null && info.getVersion().equals(FileUtil.getIgnoredVersion())) {
			return;
		}
		if (!activity.isFinishing()) {
			activity.handler.obtainMessage(2, info).sendToTarget();
		}
	}
}
