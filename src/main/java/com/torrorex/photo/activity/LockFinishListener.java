package com.torrorex.photo.activity;

import android.content.Intent;

import com.torrorex.photo.manager.PasswordManager;

/**
 * Called by the PIN pad when the right PIN was entered or a new PIN was saved. Opens what the mode
 * asks for: the vault (plain lock) or the privacy settings ("setting"), going through the security
 * question first when none is stored yet; the other modes just close the lock screen.
 */
class LockFinishListener implements LockActivity.OnFinishListener {
	private final LockActivity activity;

	LockFinishListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		String from = activity.from;
		if ("change_pwd".equals(from) || "setfake".equals(from) || "reset".equals(from)
				|| "lock_broadcast".equals(from)) {
			activity.finish();
			return;
		}
		boolean toSetting = "setting".equals(from);
		Intent intent;
		if (!PasswordManager.hasAnswer()) {
			intent = new Intent(activity, SetQuestionActivity.class);
			intent.putExtra("isFirst", true);
			if (toSetting) {
				intent.putExtra("targetActivity", "setting");
			}
		} else if (toSetting) {
			intent = new Intent(activity, SetPwdActivity.class);
		} else {
			intent = new Intent(activity, HideActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
