package com.torrorex.photo.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrorex.photo.Host;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.FeedbackActivity;
import com.torrorex.photo.activity.HelpActivity;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.RecommendActivity;
import com.torrorex.photo.activity.RetrieveActivity;
import com.torrorex.photo.activity.SettingActivity;
import com.torrorex.photo.host.AppServer;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings (from the main screen's side menu) and the screens it opens: cache, night mode, share the app, help, recommend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	AppServer server;
	Activity main;

	@Before
	public void start() throws Exception {
		server = AppServer.start(0, new File("stubs/test/server"), Files.createTempDirectory("received").toFile());
		Host.install(null);
	}

	@After
	public void stop() {
		server.stop();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** MainActivity -> side menu -> settings. */
	Activity openSettings() throws Exception {
		main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		idle(500);
		Host.click(main, R.id.layout_setting);
		Activity settings = Host.next(main);
		assertTrue(settings instanceof SettingActivity);
		return settings;
	}

	static TextView rowText(Activity settings, int row, int id) {
		return (TextView) settings.findViewById(row).findViewById(id);
	}

	static int background(Activity a, int id) {
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void cacheSizeShowsAndClearingEmptiesTheCache() throws Exception {
		File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
		cache.mkdirs();
		// the image loader outlives a test: thumbnails cached by earlier tests go first
		for (File f : cache.listFiles()) f.delete();
		try (FileOutputStream out = new FileOutputStream(new File(cache, "thumb1"))) {
			out.write(new byte[300_000]);
		}
		final Activity settings = openSettings();
		Host.waitFor("cache size", () -> FileUtils.formatSize(300_000).equals(rowText(settings, R.id.layout_cache, R.id.tv_right).getText().toString()));

		Host.click(settings, R.id.layout_cache);
		Host.waitFor("cache cleared", () -> rowText(settings, R.id.layout_cache, R.id.tv_right).getText().length() == 0);
		assertEquals(0, cache.listFiles() == null ? 0 : cache.listFiles().length);
		assertEquals(settings.getString(R.string.tip_clear_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nightModeSwitchesTheColoursOfTheScreens() throws Exception {
		Activity settings = openSettings();
		int day = settings.getResources().getColor(R.color.main_white_bg), night = settings.getResources().getColor(R.color.main_night_bg);
		assertEquals(day, background(settings, R.id.layout_root));

		Host.click(settings, R.id.layout_model);
		assertTrue(FileUtil.isNightMode());
		assertEquals(night, background(settings, R.id.layout_root));
		assertEquals(settings.getString(R.string.txt_theme_black), rowText(settings, R.id.layout_model, R.id.tv_right).getText().toString());
		Host.click(settings, R.id.layout_help);
		Activity help = Host.next(settings);
		assertEquals(night, background(help, R.id.root_layout));

		Host.click(settings, R.id.layout_model);
		assertFalse(FileUtil.isNightMode());
		assertEquals(day, background(settings, R.id.layout_root));
	}

	@Test
	public void slimAndSimilarSwitchesFlipTheirStoredSettings() throws Exception {
		// (this time from the tools hub's settings button)
		main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		idle(500);
		Host.click(main, R.id.layout_lili);
		idle(500);
		Host.click(main, R.id.iv_right);
		Activity settings = Host.next(main);
		assertTrue(settings instanceof SettingActivity);
		boolean slim = FileUtil.isSlimEnabled();
		assertTrue(FileUtil.isSimilarEnabled());
		Host.click(settings, R.id.layout_similar);
		assertFalse(FileUtil.isSimilarEnabled());
		assertTrue(com.torrorex.photo.util.AppStateUtils.isChanged(com.torrorex.photo.PageId.Similar));
		Host.click(settings, R.id.layout_slim);
		assertEquals(!slim, FileUtil.isSlimEnabled());
		Host.click(settings, R.id.layout_similar);
		assertTrue(FileUtil.isSimilarEnabled());
	}

	@Test
	public void sharingTheAppSendsTheQrCodeFetchedAtStart() throws Exception {
		Host.addShareTarget("com.example.chat");
		Activity settings = openSettings();
		final File qr = new File(FileUtils.getDataPath(), "qrcode.png");
		Host.waitFor("QR code fetched", () -> qr.length() > 0);
		assertArrayEquals(Files.readAllBytes(new File("stubs/test/server/qrcode/qrcode.png").toPath()), Files.readAllBytes(qr.toPath()));

		Host.click(settings, R.id.layout_share);
		GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
		assertEquals(1, targets.getAdapter().getCount());
		targets.performItemClick(null, 0, 0);
		Intent sent = Host.nextStarted(settings);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.example.chat", sent.getComponent().getPackageName());
		assertEquals(Uri.fromFile(qr), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void helpEntriesOpenRetrievalAndFeedback() throws Exception {
		Activity settings = openSettings();
		Host.click(settings, R.id.layout_help);
		Activity help = Host.next(settings);
		assertTrue(help instanceof HelpActivity);
		Host.click(help, R.id.find_back_lost_photo);
		assertEquals(RetrieveActivity.class.getName(), Host.nextStarted(help).getComponent().getClassName());
		FileUtil.setFeedbackReplyCount(2);
		Host.click(help, R.id.iv_right);
		assertEquals(FeedbackActivity.class.getName(), Host.nextStarted(help).getComponent().getClassName());
		assertEquals(0, FileUtil.getFeedbackReplyCount());
		Host.click(help, R.id.iv_left);
		assertTrue(help.isFinishing());
	}

	@Test
	public void helpShowsADevelopersReplyFiledWhileItIsOpen() throws Exception {
		// a server whose feedback folder can take a new reply
		File dir = Files.createTempDirectory("server").toFile();
		new File(dir, "feedback").mkdirs();
		File filed = new File(dir, "feedback/dev_replies.json");
		Files.write(filed.toPath(), "[]".getBytes("UTF-8"));
		server.stop();
		server = AppServer.start(0, dir, Files.createTempDirectory("received").toFile());
		Activity settings = openSettings();
		idle(10_000); // (settings' own sync, 10 s after it shows, after the main screen's)
		Host.waitFor("settings' sync", () -> server.received("feedback").size() == 2);
		Thread.sleep(100);
		Host.click(settings, R.id.layout_help);
		Activity help = Host.next(settings);
		Files.write(filed.toPath(), "[{\"content\":\"Hidden photos are in the vault\",\"datetime\":\"2026-01-05 09:30:00\"}]".getBytes("UTF-8"));
		idle(10_000); // the help screen asks every 10 s
		Host.waitFor("snackbar", () -> {
			idle(100);
			TextView text = (TextView) help.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
			return text != null && "Hidden photos are in the vault".equals(text.getText().toString());
		});
	}

	@Test
	public void recommendPageLoadsTheServersListAndDownloadsWhatItOffers() throws Exception {
		Host.wifi(true);
		Activity settings = openSettings();
		Host.click(settings, R.id.layout_recommendation);
		Activity recommend = Host.next(settings);
		assertTrue(recommend instanceof RecommendActivity);
		WebView local = (WebView) recommend.findViewById(R.id.webview_local);
		WebView list = (WebView) recommend.findViewById(R.id.webview_service);
		assertEquals("file:///android_asset/recommend/recommendListen.html", shadowOf(local).getLastLoadedUrl());
		String url = shadowOf(list).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.getBaseUrl() + "/api/recommendList.php?"));

		// the served list arrives: the local page gives way to it
		String page = new String(readUrl(url), "UTF-8");
		shadowOf(list).getWebViewClient().onPageFinished(list, url);
		assertEquals(View.GONE, local.getVisibility());
		// its download link goes to the phone's download manager
		String apk = page.replaceAll("(?s).*href=\"([^\"]+\\.apk)\".*", "$1");
		assertEquals(server.getBaseUrl() + "/update/photo-1.1.apk", apk);
		shadowOf(list).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 308);
		android.app.DownloadManager dm = (android.app.DownloadManager) recommend.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
		assertEquals(Uri.parse(apk), request.getUri());
		assertEquals(recommend.getString(R.string.txt_start_download), ShadowToast.getTextOfLatestToast());
		// the download's end is heard while the screen lives, not after
		android.content.Intent done = new android.content.Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
		new android.app.Instrumentation().callActivityOnDestroy(recommend);
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
	}

	@Test
	public void recommendPageOfflineShowsTheLocalListWithoutWaiting() throws Exception {
		Activity settings = openSettings();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) settings.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
		Host.click(settings, R.id.layout_recommendation);
		Activity recommend = Host.next(settings);
		assertNull(shadowOf((WebView) recommend.findViewById(R.id.webview_service)).getLastLoadedUrl());
		assertEquals("file:///android_asset/recommend/recommendListen.html", shadowOf((WebView) recommend.findViewById(R.id.webview_local)).getLastLoadedUrl());
		assertFalse("loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
	}

	static byte[] readUrl(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) > 0; ) out.write(chunk, 0, n);
			return out.toByteArray();
		}
	}
}
