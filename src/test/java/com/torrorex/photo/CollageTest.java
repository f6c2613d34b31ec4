package com.torrorex.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.torrorex.photo.activity.CollageActivity;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.PicShowActivity;
import com.torrorex.photo.host.PicShowServer;
import com.torrorex.photo.share.ShareUploader;
import com.torrorex.photo.activity.ShareCollageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collage and pic show, from the folder grid's select mode: main screen -> folder tile -> folder
 * grid -> select photos -> "more" -> collage / pic show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

	static final int[] COLORS = {Color.rgb(220, 30, 30), Color.rgb(30, 200, 30), Color.rgb(30, 30, 220)};

	/** The folder grid of three photos (red newest, then green, blue) with the first count selected. */
	Activity selected(int count) throws Exception {
		File dir = Files.createTempDirectory("photos").toFile();
		for (int i = 0; i < 3; i++) Host.writePhoto(new File(dir, "Camera/p" + i + ".png"), 330, 220, COLORS[i], 1700000000000L - i * 60000L);
		Host.install(dir.getPath());
		Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Host.settle(main, 2000);
		GridView folders = main.findViewById(R.id.catalogView);
		folders.performItemClick(folders.getChildAt(2), folders.getFirstVisiblePosition() + 2, 0);
		Activity catalog = Host.next(main);
		Host.settle(catalog, 1000);
		Host.click(catalog, R.id.tv_right);
		GridView grid = catalog.findViewById(R.id.gridView);
		for (int i = 0; i < count; i++) {
			View tile = EditorsTest.tile(catalog.getWindow().getDecorView(), i);
			tap(grid, tile.getLeft() + tile.getWidth() / 2f, tile.getTop() + tile.getHeight() / 2f);
		}
		Host.click(catalog, R.id.iv_album_more);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return catalog;
	}

	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void collageOfThree() throws Exception {
		Activity catalog = selected(3);
		assertEquals(View.VISIBLE, catalog.findViewById(R.id.layout_collage).getVisibility());
		Host.click(catalog, R.id.layout_collage);
		Activity collage = Host.next(catalog);
		Host.settle(collage, 2000);
		android.support.v7.widget.RecyclerView templates = collage.findViewById(R.id.recyclerView);
		assertTrue(templates.getAdapter().getItemCount() > 1);
		// the second template: one tall cell on the left, two stacked on the right
		templates.getChildAt(1).performClick();
		Host.settle(collage, 500);
		Host.click(collage, R.id.save_button);
		Activity share = Host.next(collage);
		assertTrue(share instanceof ShareCollageActivity);
		Bitmap saved = BitmapFactory.decodeFile(share.getIntent().getStringExtra("collage_pic_saved_path"));
		float[][] cells = {{0.02f, 0.02f, 0.59f, 0.98f}, {0.61f, 0.02f, 0.98f, 0.49f}, {0.61f, 0.51f, 0.98f, 0.98f}};
		for (int i = 0; i < 3; i++) {
			// a point of the photo away from its dark square
			float x = cells[i][0] + (cells[i][2] - cells[i][0]) * 0.75f, y = cells[i][1] + (cells[i][3] - cells[i][1]) * 0.85f;
			int c = saved.getPixel((int) (x * saved.getWidth()), (int) (y * saved.getHeight()));
			assertTrue(i + ": " + Integer.toHexString(c), near(c, COLORS[i]));
		}
		assertTrue(near(saved.getPixel((int) (0.6f * saved.getWidth()), saved.getHeight() / 4), Color.WHITE));
	}

	static boolean near(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) < 40 && Math.abs(Color.green(a) - Color.green(b)) < 40 && Math.abs(Color.blue(a) - Color.blue(b)) < 40;
	}

	@Test
	public void collageRefusesOnePhoto() throws Exception {
		Activity catalog = selected(1);
		assertEquals(View.GONE, catalog.findViewById(R.id.layout_collage).getVisibility());
		((com.torrorex.photo.activity.MediaCatalogActivity) catalog).startCollage();
		assertEquals(catalog.getString(R.string.select_collage_picture_tip), ShadowToast.getTextOfLatestToast());
		assertNull(Host.nextStarted(catalog));
	}

	@Test
	public void picShowUpload() throws Exception {
		PicShowServer server = PicShowServer.start(Files.createTempDirectory("shows").toFile(), 0);
		try {
			Activity catalog = selected(3);
			Host.click(catalog, R.id.layout_pic_show);
			Activity select = Host.next(catalog);
			GridView templates = select.findViewById(R.id.pic_show_template_grid_view);
			templates.getChildAt(1).performClick();
			Activity show = Host.next(select);
			WebView web = show.findViewById(R.id.app_webview);
			assertEquals(show.getIntent().getStringExtra("pic_show_url"), shadowOf(web).getLastLoadedUrl());
			// a link to another site is not opened (its script could call the upload bridge)
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/");
			assertEquals(show.getIntent().getStringExtra("pic_show_url"), shadowOf(web).getLastLoadedUrl());
			// the page's share button calls the app's script bridge (no script runs in this WebView)
			((ShareUploader) shadowOf(web).getJavascriptInterface("picShowShareHelper")).share(1);
			shadowOf(Looper.getMainLooper()).idle();
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
			for (int i = 0; i < 100 && !shadowOf(web).getLastLoadedUrl().startsWith(server.getBaseUrl()); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			String url = shadowOf(web).getLastLoadedUrl();
			assertTrue(url, url.startsWith(server.getBaseUrl() + "/picshow/"));
			assertEquals(url, ((PicShowActivity) show).getShareUrl());
			String id = url.substring((server.getBaseUrl() + "/picshow/").length()).replace("/", "");
			assertEquals(3, server.getShowFolder(id).list().length);
			// a link within the shared album's site opens
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "#2");
			assertEquals(url + "#2", shadowOf(web).getLastLoadedUrl());
			// shared already: the page's share opens the same address again, no new upload
			web.loadUrl(show.getIntent().getStringExtra("pic_show_url"));
			((ShareUploader) shadowOf(web).getJavascriptInterface("picShowShareHelper")).share(1);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(url, shadowOf(web).getLastLoadedUrl());
			assertNull(server.getShowFolder("s2"));
			// server down: the upload reports a network error
			server.stop();
			((ShareUploader) shadowOf(web).getJavascriptInterface("picShowShareHelper")).share(2);
			shadowOf(Looper.getMainLooper()).idle();
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
			for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(show.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
			assertEquals(url, shadowOf(web).getLastLoadedUrl());
		} finally {
			server.stop();
		}
	}

	@Test
	public void collageReplacesPhoto() throws Exception {
		Activity catalog = selected(2);
		Host.click(catalog, R.id.layout_collage);
		CollageActivity collage = (CollageActivity) Host.next(catalog);
		Host.settle(collage, 2000);
		// a tap on the first cell offers "choose another photo", which opens the picker
		ViewGroup canvas = collage.findViewById(R.id.root_layout);
		View cell = canvas.getChildAt(0);
		tap(cell, cell.getWidth() / 2f, cell.getHeight() / 2f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_pic).performClick();
		Activity picker = Host.next(collage);
		Host.settle(picker, 1500);
		GridView grid = picker.findViewById(R.id.gridView);
		// the picker lists the photos after its header row: the blue one is the third
		grid.getChildAt(grid.getNumColumns() + 2).performClick();
		Host.click(picker, R.id.iv_right);
		assertTrue(picker.isFinishing());
		shadowOf(collage).receiveResult(shadowOf(collage).getNextStartedActivityForResult().intent,
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		Host.click(collage, R.id.save_button);
		Activity share = Host.next(collage);
		Bitmap saved = BitmapFactory.decodeFile(share.getIntent().getStringExtra("collage_pic_saved_path"));
		// the two-photo template: two columns, the first now holding the blue photo
		assertTrue(near(saved.getPixel((int) (0.4f * saved.getWidth()), (int) (0.85f * saved.getHeight())), COLORS[2]));
		assertTrue(near(saved.getPixel((int) (0.9f * saved.getWidth()), (int) (0.85f * saved.getHeight())), COLORS[1]));
	}
}
