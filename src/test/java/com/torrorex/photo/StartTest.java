package com.torrorex.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.SplashActivity;
import com.torrorex.photo.activity.guid.GuidActivity;
import com.torrorex.photo.fragment.MediaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, first-run guide, main screen, and the launcher's shortcut request. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void firstRunShowsGuideThenLaterRunsOpenMainOnItsFirstAlbumView() throws Exception {
		Host.install(null);
		Activity splash = Host.launch(launcher());
		assertTrue(splash instanceof SplashActivity);
		ImageView welcome = (ImageView) splash.findViewById(R.id.iv_welcomemiddle);
		assertTrue(welcome.getDrawable() instanceof BitmapDrawable);

		Activity guide = Host.next(splash);
		assertTrue(guide instanceof GuidActivity);
		assertTrue(guide.getIntent().getBooleanExtra("fromSplash", false));
		assertTrue(splash.isFinishing());

		Host.click(guide, R.id.btn_go);
		Activity main = Host.next(guide);
		assertTrue(main instanceof MainActivity);

		Activity later = Host.next(Host.launch(launcher()));
		assertTrue(later instanceof MainActivity);
		Fragment album = ((FragmentActivity) later).getSupportFragmentManager().findFragmentById(R.id.content);
		assertTrue(album instanceof MediaFragment);
	}

	@Test
	public void shortcutRequestAnswersWithTheShortcutAndCloses() {
		Intent request = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		request.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, request).setup().get();
		assertTrue(splash.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
		Intent shortcut = shadowOf(splash).getResultIntent();
		assertEquals(splash.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void whatsNewPagerEndsInTheOlderHomeScreenWithItsAlbums() throws Exception {
		Host.writePhoto(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Trip/a.jpg"), 64, 48, 0xFF3366CC, System.currentTimeMillis());
		Host.install(null);
		// no screen starts it
		Activity guide = Host.launch(new Intent(RuntimeEnvironment.getApplication(), com.torrorex.photo.activity.GuideActivity.class));
		android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(5, pages.getAdapter().getCount());
		pages.setCurrentItem(4);
		Host.layout(guide);
		Host.click(guide, R.id.btn_black);
		Activity home = Host.next(guide);
		assertTrue(home instanceof com.torrorex.photo.activity.MainActivity_2);
		android.widget.ListView albums = (android.widget.ListView) home.findViewById(R.id.lv_home);
		Host.waitFor("the Trip album", () -> {
			Host.layout(home);
			StringBuilder texts = new StringBuilder();
			StartApp.collectTexts(albums, texts);
			return texts.toString().contains("Trip");
		});
	}
}
