package com.torrorex.photo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.webkit.MimeTypeMap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torrorex.photo.AppContext;
import com.torrorex.photo.GlobalFlags;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.SplashActivity;

import java.io.File;
import java.util.Locale;

/**
 * App-wide helpers of the screens: window set-up, the launcher shortcut, the start of the media
 * library, memory release, video playing and a few device facts.
 */
public class MediaUtils2 {
	private static final String TAG = "MediaUtils2";
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	/** Taps closer together than this count as one. */
	private static final long FAST_CLICK_INTERVAL = 500L;
	/** Columns of the media grids (AppContext.getColumnWidth divides the width by the same). */
	private static final int COLUMN_COUNT = 4;
	/** Size recorded for a slimmed photo whose file reports no length. */
	private static final long DEFAULT_FILE_SIZE = 1024L;

	private static long lastClickTime;

	// ---- window ----

	/** Lets the window draw the status bar background; the content stays below the bars. */
	public static void initWindow(Window window) {
		window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	}

	/** Keeps the layout stable while the system bars show and hide (applied again on each change). */
	public static void initWindowDecor(Window window) {
		View decor = window.getDecorView();
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		if (decor.getSystemUiVisibility() != flags) {
			decor.setSystemUiVisibility(flags);
		}
	}

	/** Height of the status bar in pixels (0 when the system does not say). */
	public static int getStatusBarHeight() {
		Resources res = AppContext.getContext().getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static int getColumnCount() {
		return COLUMN_COUNT;
	}

	/** Pauses image loading while the grid is flung, so scrolling stays smooth. */
	public static void bindGridView(AbsListView gridView) {
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}

	// ---- launcher shortcut ----

	/** The result of a launcher's "create shortcut" request: opens the app at its splash screen. */
	public static Intent createShortcutIntent(Activity activity) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(activity.getApplicationContext(), SplashActivity.class);
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent shortcut = new Intent();
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.ic_launcher));
		return shortcut;
	}

	/** Asks the launcher to put the app's shortcut on the home screen, and records it. */
	public static void createShortcut(Activity activity) {
		Intent install = createShortcutIntent(activity);
		install.setAction(ACTION_INSTALL_SHORTCUT);
		install.putExtra("duplicate", false);
		activity.sendBroadcast(install);
		FileUtil.setShortcutCreated(true);
	}

	/** The guide's last-page check box: creates the home-screen shortcut unless there is one. */
	public static void applyCheckOption(Activity activity) {
		if (!FileUtil.isShortcutCreated()) {
			createShortcut(activity);
		}
	}

	// ---- media library and memory ----

	/** Starts reading the media library in the background while the splash screen shows. */
	public static void prepareMedia() {
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				MediaDataManager.getInstance().reloadPhotos();
			}
		}, "prepare-media");
		loader.setPriority(Thread.NORM_PRIORITY - 1);
		loader.start();
	}

	/** Size of the image loader's memory cache: an eighth of the heap. */
	public static int getImageCacheSize() {
		return (int) (Runtime.getRuntime().maxMemory() / 8);
	}

	/** The main screen is created: image loading goes on (it may have been paused). */
	public static void onMainCreate() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().resume();
		}
	}

	/** The main screen went to the background: the decoded images are let go. */
	public static void onMainMovedToBack() {
		release();
	}

	/** A background service started (UpdateService, StatisticsService). */
	public static void onServiceStarted() {
		LogUtils.debug(TAG, "service started, app in foreground: "
				+ GlobalFlags.isAppForeground(AppContext.getContext()));
	}

	/** Frees the decoded images kept in memory (after an out-of-memory error, or on leaving a big screen). */
	public static void release() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
		System.gc();
	}

	/** True while a media task runs: the tool entries ignore taps meanwhile. */
	public static boolean isBusy() {
		return GlobalFlags.taskRunning;
	}

	public static long getDefaultFileSize() {
		return DEFAULT_FILE_SIZE;
	}

	/** Whether the grids show the like badge. */
	public static boolean isLikeEnabled() {
		return true;
	}

	// ---- input and device ----

	/** True for a tap that follows the previous one too closely (a double tap is handled once). */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < FAST_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean hasCamera() {
		PackageManager pm = AppContext.getContext().getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}

	public static boolean isTablet() {
		int size = AppContext.getContext().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Opens a video (file path or content uri) in the phone's player. False when the file is
	 * missing or no player takes it.
	 */
	public static boolean playVideo(String pathOrUri) {
		if (pathOrUri == null || pathOrUri.isEmpty()) {
			return false;
		}
		Context context = AppContext.getContext();
		Uri uri;
		String type = "video/*";
		if (pathOrUri.startsWith("content://") || pathOrUri.startsWith("file://")) {
			uri = Uri.parse(pathOrUri);
		} else {
			File file = new File(pathOrUri);
			if (!file.isFile()) {
				return false;
			}
			uri = Uri.fromFile(file);
			int dot = pathOrUri.lastIndexOf('.');
			String mime = dot < 0 ? null : MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(pathOrUri.substring(dot + 1).toLowerCase(Locale.US));
			if (mime != null) {
				type = mime;
			}
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (RuntimeException e) {
			// no player, or the file uri is refused (FileUriExposedException)
			return false;
		}
	}
}
