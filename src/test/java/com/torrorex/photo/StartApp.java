package com.torrorex.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host, as the phone would: the stand-ins are registered, the manifest's
 * launcher intent is launched, and each activity the app asks for is started in turn. For each
 * screen it prints the class and the visible texts, and writes a screenshot under target/screens/.
 * A screen that starts nothing by itself gets a tap on the first button it shows named in -Dtap
 * (default "Start", the first-run guide's last button).
 * Run: mvn -q test -Dtest=StartApp [-Dphotos=DIR] [-Dstarts=2] [-Dtap=Start]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.install(System.getProperty("photos"));
		Host.startServers();
		int starts = Integer.getInteger("starts", 2);
		File screens = new File(System.getProperty("screens.dir", "target/screens"));
		screens.mkdirs();
		int shot = 0;
		for (int run = 1; run <= starts; run++) {
			System.out.println("== start " + run);
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			for (int screen = 0; intent != null && screen < 10; screen++) {
				Activity activity = Host.launch(intent);
				shot++;
				report(activity, new File(screens, String.format("%02d-%s.png", shot, activity.getClass().getSimpleName())));
				Host.settle(activity, 3000);
				intent = Host.nextStarted(activity);
				// a screen that waits for the user: tap the first button named in -Dtap that it shows
				for (String text : System.getProperty("tap", "Start").split(",")) {
					View button = intent == null ? find(activity.getWindow().getDecorView(), text) : null;
					if (button == null) continue;
					System.out.println("  tap: " + text);
					button.performClick();
					Host.settle(activity, 3000);
					intent = Host.nextStarted(activity);
				}
			}
		}
	}

	static void report(Activity activity, File png) throws Exception {
		System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("  texts: " + texts);
		int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// the first draw starts the image views' fade-ins; the second shows them
		root.draw(new Canvas(bitmap));
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: " + png);
	}

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isClickable()) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	static void collectTexts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) out.append('[').append(t).append("] ");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
		}
	}
}
