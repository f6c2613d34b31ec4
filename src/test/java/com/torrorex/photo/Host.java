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
		// The first drawing and decoding happen here, on the main thread: when a background thread
		// is first, the host's native graphics sometimes fail to find java.nio.FloatBuffer.
		Bitmap warm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		new Canvas(warm).drawColor(Color.GRAY);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		warm.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
		// the phone's storage is mounted (Robolectric starts with it "removed")
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		if (photos != null) copy(new File(photos), new File(storage, "DCIM"));
		return MediaStoreProvider.install(storage);
	}

	/** Starts the local servers the app talks to (update/feedback/recommend, gallery, pic show) on free ports. */
	public static void startServers() throws IOException {
		AppServer.start(0, new File("stubs/test/server"), Files.createTempDirectory("received").toFile());
		GalleryServer.start(new File("stubs/test/server/gallery"), 0);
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

	/** Runs the main looper until cond holds (work on other threads, e.g. a download, may feed it); fails after 15 s. */
	public static void waitFor(String what, java.util.concurrent.Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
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

	/** The item view at that position of the RecyclerView with that id, once its adapter has it on screen. */
	public static View listItem(final Activity activity, int id, final int position) throws Exception {
		final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(id);
		waitFor("list item " + position, () -> {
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

	/** Clicks the view with that id in the dialog shown last. */
	public static void clickDialog(int id) {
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
