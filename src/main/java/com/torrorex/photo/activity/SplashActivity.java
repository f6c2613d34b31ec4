/*
 * Startup screen. It answers a shortcut-creation request with a shortcut intent, and closes at
 * once when brought to the front. Otherwise it shows the welcome images, starts a startup thread,
 * picks the primary and secondary storage, prepares media and registers the media observer.
 * Finally it stores the current formatted date on a worker thread whenever that date differs from
 * the stored one.
 */
package com.torrorex.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.torrorex.photo.AppConfig;
import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.util.DateFormatter;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;
import com.torrorex.photo.util.LocaleUtils;

/**
 * 启动欢迎页
 *
 */
public class SplashActivity extends BaseActivity {
	public static final int SPLASH_DELAY = 1000;

	private ImageView welcomeMiddleView;
	private ImageView firstReleaseLogo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		installUiVisibilityListener();

		// A launcher asking for a shortcut gets a result intent and no screen.
		if (Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())) {
			setResult(RESULT_OK, MediaUtils2.createShortcutIntent(this));
			finish();
			return;
		}
		// The flag is set when an existing activity is brought to the front instead of a new one
		// being launched, so the startup work is skipped.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		MobclickAgent.openActivityDurationTrack(false);
		
		setContentView(R.layout.activity_splash);

		welcomeMiddleView = (ImageView) findViewById(R.id.iv_welcomemiddle);
		firstReleaseLogo = (ImageView) findViewById(R.id.first_release_logo);
		// The release logo stays INVISIBLE rather than GONE, so it still keeps its space in the
		// layout.
		if(AppConfig.FIRST_RELEASE) {
			firstReleaseLogo.setVisibility(View.VISIBLE);
		}else {
			firstReleaseLogo.setVisibility(View.INVISIBLE);
		}
		welcomeMiddleView.setImageResource(LocaleUtils.isChinese() ? R.drawable.welcomecn : R.drawable.welcomeen);

		startInitThread();

		StorageUtils storageUtils = new StorageUtils();
		String[] storages = storageUtils.getStoragePaths();
		if (storages != null && storages.length > 0) {
			String log = "";
			for (int i = 0; i < storages.length; i++) {
				log += i + ":" + storages[i] + "   ";
			}
			LogUtils.debug("123", "storages:" + log);

			// set primary storage and secondary storage
			if (storages.length >= 2) {
				String storage1 = storages[0];
				String storage2 = storages[1];

				File dir1 = new File(storage1);
				File dir2 = new File(storage2);

				FileUtil.setPrimaryStorage(storages[0]);
				if (sameStorages(dir1.list(), dir2.list())) {
					FileUtil.setSecondaryStorage("");
				} else {
					FileUtil.setSecondaryStorage(storages[1]);
				}
			} else if (storages.length == 1) {
				FileUtil.setPrimaryStorage(storages[0]);
				FileUtil.setSecondaryStorage("");
			}
		}

		MediaUtils2.prepareMedia();
		AppContext.getInstance().registerMediaObserver();

		checkUpdateDate();
	}

	/**
	 * Compares the formatted current date with the stored one and writes it on a new thread only
	 * when they differ, so an unchanged date causes no write.
	 */
	private void checkUpdateDate() {
		String dateStr = DateFormatter.format(new Date());
		String lastDateStr = FileUtil.getLastUpdateDate();
		if (!dateStr.equals(lastDateStr)) {
			new UpdateDateThread(this, dateStr).start();
		}
	}

    class UpdateDateThread extends Thread {
        private String updateDateStr;

        public UpdateDateThread(Context context, String dateStr) {
            updateDateStr = dateStr;
        }
        @Override
        public void run() {
            FileUtil.setLastUpdateDate(this.updateDateStr);
        }
    }

	/**
	 * Both arrays must be non-null, of the same length, and equal at each index. A null entry in
	 * the first array is passed over, so for example {null, "a"} matches {"x", "a"}.
	 */
	boolean sameStorages(String[] storage1, String[] storage2) {
		if (storage1 == null || storage2 == null || storage1.length != storage2.length)
			return false;
		for (int i = 0; i < storage1.length; i++) {
			if (storage1[i] == null || storage1[i].equals(storage2[i]))
				continue;
			return false;
		}
		return true;
	}

	class AppInitThread extends Thread {

		@Override
		public void run() {
			ImageFileDeleter.clearCache(activityContext);
		}
	}

	Handler handler = new Handler();

	/**
	 * Called from onCreate before the storage setup, so the thread runs alongside the rest of
	 * onCreate.
	 */
	void startInitThread() {
		new StartupThread(this).start();
	}
}
