package com.torrorex.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorex.photo.activity.guid.GuidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first-run guide's pages over the phone's photos. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void pagesShowTheLibrarysCountsAndSeasons() throws Exception {
		Host.install(MainScreenTest.photos().getPath());
		com.torrorex.photo.util.MediaUtils.loadMedias(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidActivity.class);
		intent.putExtra("fromSplash", true);
		Activity guide = Host.launch(intent);
		Host.settle(guide, 3000);
		// 12 photos and a GIF (the video is no photo); most were taken in winter; the oldest on Nov 5;
		// 8 on the busiest day
		assertEquals("13;;", texts(page(guide, "GuidFirstFragment")));
		assertTrue(texts(page(guide, "GuidThreeFragment")).contains("Winter;"));
		assertTrue(java.util.Arrays.equals(new int[]{0, 0, 3, 10}, (int[]) MainScreenTest.field(fragment(guide, "GuidThreeFragment"), "seasonValues")));
		assertTrue(texts(page(guide, "GuidFourFragment")).contains("2026.11.05"));
		assertTrue(texts(page(guide, "GuidSixFragment")).contains("On 2026.12.10 you took 8 photos"));
		assertTrue(texts(page(guide, "GuidTwoFragment")).contains("Storage used by photos;"));
	}

	@Test
	public void withNoPhotosTheGuideSkipsThePhotoPagesAndMainShowsEmptyViews() throws Exception {
		Host.install(null);
		com.torrorex.photo.util.MediaUtils.loadMedias(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidActivity.class);
		intent.putExtra("fromSplash", true);
		Activity guide = Host.launch(intent);
		Host.settle(guide, 3000);
		java.util.List<String> pages = new java.util.ArrayList<String>();
		for (Fragment f : ((FragmentActivity) guide).getSupportFragmentManager().getFragments()) pages.add(f.getClass().getSimpleName());
		assertEquals(java.util.Arrays.asList("GuidWelcomeFragment", "GuidFirstFragment", "GuidTwoFragment", "GuidThreeFragment", "GuidEndFragment"), pages);
		assertEquals("0;;", texts(page(guide, "GuidFirstFragment")));
		Host.click(guide, R.id.btn_go);
		Activity main = Host.next(guide);
		Host.settle(main, 1000);
		for (int menu : new int[]{R.id.menu_date, R.id.menu_folder}) {
			main.findViewById(menu).performClick();
			Host.settle(main, 1000);
			View content = main.findViewById(R.id.content);
			assertEquals(View.VISIBLE, content.findViewById(R.id.layout_empty).getVisibility());
			content.findViewById(R.id.btn_takephoto).performClick();
			assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, Host.nextStarted(main).getAction());
		}
	}

	static View page(Activity guide, String name) {
		return fragment(guide, name).getView();
	}

	static Fragment fragment(Activity guide, String name) {
		for (Fragment f : ((FragmentActivity) guide).getSupportFragmentManager().getFragments()) {
			if (f.getClass().getSimpleName().equals(name)) return f;
		}
		throw new AssertionError("no page " + name);
	}

	static String texts(View v) {
		if (v == null) return "";
		if (v instanceof TextView) return ((TextView) v).getText() + ";";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i).getVisibility() == View.VISIBLE) sb.append(texts(g.getChildAt(i)));
		}
		return sb.toString();
	}
}
