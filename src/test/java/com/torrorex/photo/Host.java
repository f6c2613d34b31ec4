package com.torrorex.photo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.torrorex.photo.host.AppServer;
import com.torrorex.photo.host.GalleryServer;
import com.torrorex.photo.host.MediaStoreProvider;
import com.torrorex.photo.host.PicShowServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run, shared by StartApp and the tests: registers the stand-ins (the
 * phone's media store, the local servers) and starts activities as the phone would, letting the
 * main looper and the app's background threads run.
 */
public class Host {

	/**
	 * Registers the stand-ins. photos: a folder (may be null) whose pictures and videos, with their
	 * sub-folders, are copied to the phone's storage under DCIM, which the media store lists.
	 */
	public static MediaStoreProvider install(String photos) throws Exception {
		newProcess();
		// The first drawing and decoding happen here, on the main thread: when a background thread
		// is first, the host's native graphics sometimes fail to find java.nio.FloatBuffer.
		Bitmap warm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		new Canvas(warm).drawColor(Color.GRAY);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		warm.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
		// a buffer copy loads the native helper's java.nio class references (JniConstants) here, not on a loader thread
		warm.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(warm.getByteCount()));
		// the phone's storage is mounted (Robolectric starts with it "removed")
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		if (photos != null) copy(new File(photos), new File(storage, "DCIM"));
		return MediaStoreProvider.install(storage);
	}

	/** Starts the local servers the app talks to (update/feedback/recommend, gallery, pic show) on free ports. */
	public static void startServers() throws IOException {
		AppServer.start(0, new File("stubs/test/server"), Files.createTempDirectory("received").toFile());
		File gallery = Files.createTempDirectory("gallery").toFile();
		String[] categories = {"City", "Nature"};
		for (int c = 0; c < categories.length; c++) {
			File category = new File(gallery, categories[c].toLowerCase());
			for (int i = 1; i <= 3 + c; i++) {
				writePhoto(new File(category, category.getName() + "_0" + i + ".jpg"), 640, 480, Color.rgb(60 * i, 90 + 80 * c, 200 - 40 * i), System.currentTimeMillis());
			}
			Files.write(new File(category, "name.txt").toPath(), categories[c].getBytes("UTF-8"));
		}
		GalleryServer.start(gallery, 0);
		PicShowServer.start(Files.createTempDirectory("picshow").toFile(), 0);
	}

	static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
		} else {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		}
	}

	/**
	 * The phone runs each start in a new process, but the tests of a class share one JVM: drops the
	 * process-wide state (singletons, caches, open databases) that an earlier test left behind.
	 */
	public static void newProcess() throws Exception {
		String[][] singletons = {{"com.torrorex.photo.MediaDataManager", "instance"}, {"com.torrorex.photo.HideManager", "instance"},
				{"com.torrorex.photo.dao.HiddenPhotoDao", "helper"}, {"com.torrorex.photo.cache.ImageFileDeleter", "helper"},
				{"com.torrorex.photo.util.CacheManager", "instance"}, {"com.torrorex.photo.util.MediaUtils", "loaded"},
				{"com.torrorex.photo.AppConfig", "pwdResetRequested"}, {"com.torrorex.photo.util.MediaUtils2", "lastClickTime"}};
		for (String[] s : singletons) {
			java.lang.reflect.Field f = Class.forName(s[0]).getDeclaredField(s[1]);
			f.setAccessible(true);
			if (f.get(null) instanceof android.database.sqlite.SQLiteOpenHelper) ((android.database.sqlite.SQLiteOpenHelper) f.get(null)).close();
			f.set(null, f.getType() == boolean.class ? (Object) false : f.getType() == long.class ? (Object) 0L : null);
		}
		for (String map : new String[]{"changed", "data"}) {
			java.lang.reflect.Field f = com.torrorex.photo.util.AppStateUtils.class.getDeclaredField(map);
			f.setAccessible(true);
			((java.util.Map<?, ?>) f.get(null)).clear();
		}
	}

	/** Creates, starts and resumes the activity the intent names. */
	public static Activity launch(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(app.getPackageManager()));
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Runs the main looper (advancing its clock) until the activity starts another or finishes, or time runs out. */
	public static void settle(Activity activity, long maxMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + maxMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || activity.isFinishing()) {
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			Thread.sleep(50);
		}
	}

	/** Runs the main looper (letting background threads work) until the condition holds; fails after maxMillis. */
	public static void waitUntil(String what, java.util.function.BooleanSupplier condition, long maxMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + maxMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The next activity the app asked for, or null. */
	public static Intent nextStarted(Activity activity) {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity that the last one asked for (fails when it asked for none). */
	public static Activity next(Activity from) throws Exception {
		settle(from, 3000);
		Intent intent = nextStarted(from);
		if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		return launch(intent);
	}

	/** Clicks the view with that id and lets what it starts run. */
	public static void click(Activity activity, int id) throws InterruptedException {
		View view = activity.findViewById(id);
		if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps (down + up at its centre) the item at that adapter position of a list or grid on screen. */
	public static void tapItem(android.widget.AbsListView list, int position) {
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		if (child == null) throw new AssertionError("item " + position + " not on screen");
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds (work on other threads, e.g. a download, may feed it); fails after 30 s. */
	public static void waitFor(String what, java.util.concurrent.Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) return;
			Thread.sleep(30);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Measures and lays out the activity's window at the screen's size (lists then bind their visible items). */
	public static void layout(Activity activity) {
		View v = activity.getWindow().getDecorView();
		android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		v.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, dm.widthPixels, dm.heightPixels);
	}

	/** The item view at that position of the RecyclerView with that id, once its adapter has it (scrolled on screen). */
	public static View listItem(final Activity activity, int id, final int position) throws Exception {
		final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(id);
		waitFor("list item " + position, () -> {
			if (list.getAdapter() != null && list.getAdapter().getItemCount() > position) list.scrollToPosition(position);
			layout(activity);
			return list.getAdapter() != null && list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null;
		});
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The phone's media scanner: adds to the store the files and folders the app asked MediaScannerConnection to scan. */
	public static void runMediaScanner(MediaStoreProvider store) {
		for (String path : org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths()) {
			File f = new File(path);
			if (f.isDirectory()) store.scan(f);
			else if (f.isFile()) store.scanFile(f);
		}
		org.robolectric.shadows.ShadowMediaScannerConnection.reset();
	}

	/** Whether two colours match within 8 per channel (JPEG rounding). */
	public static boolean nearColor(int expected, int actual) {
		for (int shift = 0; shift < 32; shift += 8) {
			if (Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF)) > 8) return false;
		}
		return true;
	}

	/** Puts the phone on Wi-Fi (connected) or on mobile data only. */
	public static void wifi(boolean on) {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo.State state = on ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED;
		android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.valueOf(state.name()), android.net.ConnectivityManager.TYPE_WIFI, 0, true, state);
		android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(on ? wifi : mobile);
	}

	/** Installs an app that takes shared pictures (ACTION_SEND / SEND_MULTIPLE of image/*): package pkg, activity pkg.ShareActivity. */
	public static void addShareTarget(String pkg) {
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".ShareActivity";
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.nonLocalizedLabel = pkg;
		for (String action : new String[] {Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE}) {
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action).setType("image/*"), info);
		}
	}

	/** Clicks the view with that id in the dialog shown last. */
	public static void clickDialog(int id) {
		// the dialog is laid out first, as the user sees it (ButterKnife's debounced clicks re-arm through view.post)
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog shown");
		View view = dialog.findViewById(id);
		if (view == null) throw new AssertionError("no view " + dialog.getContext().getResources().getResourceEntryName(id) + " in the dialog");
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a w x h JPEG (or PNG, by the name) of random-coloured cell x cell squares: the same seed gives the same picture. */
	public static File writePattern(File file, int w, int h, long seed, int cell, long lastModified) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		java.util.Random random = new java.util.Random(seed);
		for (int y = 0; y < h; y += cell) {
			for (int x = 0; x < w; x += cell) {
				paint.setColor(0xFF000000 | random.nextInt(0xFFFFFF));
				canvas.drawRect(x, y, x + cell, y + cell, paint);
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		file.setLastModified(lastModified);
		return file;
	}

	/** Writes a w x h JPEG (or PNG, by the name) of one colour with a darker square, dated lastModified. */
	public static File writePhoto(File file, int w, int h, int color, long lastModified) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		new Canvas(bitmap).drawRect(w / 4, h / 4, w / 2, h / 2, new Paint());
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		file.setLastModified(lastModified);
		return file;
	}
}
