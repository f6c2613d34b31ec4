package com.torrorex.photo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.torrorex.photo.host.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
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
		File storage = Environment.getExternalStorageDirectory();
		if (photos != null) copy(new File(photos), new File(storage, "DCIM"));
		return MediaStoreProvider.install(storage);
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
}
