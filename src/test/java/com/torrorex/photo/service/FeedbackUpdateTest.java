package com.torrorex.photo.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrorex.photo.Host;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.FeedbackActivity;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.dialog.UpdateAppDialog;
import com.torrorex.photo.host.AppServer;
import com.torrorex.photo.statistics.service.StatisticsService;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.UserHelper;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, the update check and download, usage statistics and the Wi-Fi receiver, with the local app server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackUpdateTest {
	AppServer server;
	File received;

	@Before
	public void start() throws Exception {
		received = Files.createTempDirectory("received").toFile();
		server = AppServer.start(0, new File("stubs/test/server"), received);
		Host.install(null);
	}

	@After
	public void stop() {
		server.stop();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Activity main() throws Exception {
		Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		idle(500);
		return main;
	}

	static Dialog updateDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateAppDialog && d.isShowing()) return d;
		return null;
	}

	@Test
	public void feedbackReachesTheServerAndTheDevelopersReplyShowsInTheConversationAndBadge() throws Exception {
		final Activity main = main();
		final View badgeInMenu = main.findViewById(R.id.layout_setting).findViewById(R.id.iv_click);
		Host.waitFor("reply badge", () -> badgeInMenu.getVisibility() == View.VISIBLE);
		assertEquals(1, FileUtil.getFeedbackReplyCount());
		Host.click(main, R.id.layout_setting);
		Activity settings = Host.next(main);
		TextView badge = (TextView) settings.findViewById(R.id.layout_opinion).findViewById(R.id.tv_tip);
		assertEquals("1", badge.getText().toString());

		Host.click(settings, R.id.layout_opinion);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(0, FileUtil.getFeedbackReplyCount());
		final Activity feedback = Host.next(settings);
		assertTrue(feedback instanceof FeedbackActivity);
		final ListView list = (ListView) feedback.findViewById(R.id.umeng_fb_reply_list);
		Host.waitFor("conversation", () -> list.getAdapter().getCount() == 2);
		// a blank message is not sent
		((EditText) feedback.findViewById(R.id.umeng_fb_reply_content)).setText("   ");
		Host.click(feedback, R.id.umeng_fb_send);
		assertEquals(2, list.getAdapter().getCount());
		((EditText) feedback.findViewById(R.id.umeng_fb_reply_content)).setText("The map does not open");
		Host.click(feedback, R.id.umeng_fb_send);
		Host.waitFor("message sent", () -> server.received("feedback").toString().contains("The map does not open")
				&& list.getAdapter().getCount() == 3);
		// welcome, the developer's reply filed on the server, the message
		assertTrue(list.getAdapter().getItem(1) instanceof DevReply);
		assertTrue(((Reply) list.getAdapter().getItem(1)).getContent().startsWith("Thank you for using the app!"));
		assertEquals("The map does not open", ((Reply) list.getAdapter().getItem(2)).getContent());
		assertTrue(new File(received, "feedback").list().length == 1);
	}

	@Test
	public void anUpdateOfferedAtStartShowsItsDialogAndDownloadsTheApk() throws Exception {
		main();
		Host.waitFor("update dialog", () -> updateDialog() != null);
		Dialog dialog = updateDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString().contains("1.1"));
		assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("Faster photo loading"));
		dialog.findViewById(R.id.tv_update).performClick();
		assertFalse(dialog.isShowing());
		Host.waitFor("installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/test/server/update/photo-1.1.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void noUpdateDialogWhenCurrentIgnoredOffWifiOrServerDown() throws Exception {
		// "not now, don't ask again": the next start stays quiet
		Activity main = main();
		Host.waitFor("update dialog", () -> updateDialog() != null);
		Dialog dialog = updateDialog();
		((android.widget.CheckBox) dialog.findViewById(R.id.cb_show)).setChecked(true);
		dialog.findViewById(R.id.tv_cancle).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("1.1", FileUtil.getIgnoredVersion());
		// (the check runs once a day: a day later)
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().remove("update_check_date").commit();
		main = main();
		Host.waitFor("daily check", () -> FileUtil.isUpdateChecked());
		Thread.sleep(200);
		idle(500);
		assertNull(updateDialog());

		// settings' check by hand: off Wi-Fi it does not ask
		Host.click(main, R.id.layout_setting);
		Activity settings = Host.next(main);
		Host.wifi(false);
		int asked = server.received("get").size();
		Host.click(settings, R.id.layout_check);
		assertEquals(settings.getString(R.string.tip_update_no_wifi), ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		assertEquals(asked, server.received("get").size());
		// current version
		Host.wifi(true);
		server.stop();
		File dir = Files.createTempDirectory("current").toFile();
		new File(dir, "update").mkdirs();
		Files.write(new File(dir, "update/update.json").toPath(), ("{\"version\":\"" + UserHelper.getVersionName(settings) + "\",\"title\":\"same\",\"content\":\"\",\"url\":\"\"}").getBytes("UTF-8"));
		server = AppServer.start(0, dir, received);
		checkByHand(settings, R.string.lasted_version);
		// server down
		server.stop();
		checkByHand(settings, R.string.check_failed);
		server = AppServer.start(0, dir, received);
	}

	static void checkByHand(Activity settings, int toast) throws Exception {
		ShadowToast.reset();
		Host.click(settings, R.id.layout_check);
		Host.waitFor("check answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(settings.getString(toast), ShadowToast.getTextOfLatestToast());
		assertNull(updateDialog());
	}

	@Test
	public void statisticsServiceUploadsThePagesSeenAtMostEveryTwoHours() throws Exception {
		main();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (started != null && !StatisticsService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertNotNull("MainActivity starts the statistics service", started);
		Robolectric.buildService(StatisticsService.class, started).create().startCommand(0, 1);
		Host.waitFor("upload", () -> FileUtil.getLastReportTime() > 0);
		assertEquals(1, server.received("stats").size());
		assertTrue(server.received("stats").get(0).contains("MainActivity"));
		Robolectric.buildService(StatisticsService.class, started).create().startCommand(0, 1);
		Thread.sleep(1000);
		assertEquals(1, server.received("stats").size());
	}

	@Test
	public void wifiComingBackStartsSyncAndUpdateServices() throws Exception {
		main();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
		Host.wifi(false);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(100);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		Host.wifi(true);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(100);
		assertEquals(StatisticsService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals(UpdateService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void updateServiceDownloadsTheNewVersionOnWifi() throws Exception {
		Host.wifi(true);
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		Host.waitFor("download", () -> FileUtil.getApkPath().length() > 0);
		assertEquals("1.1", FileUtil.getSavedVersion());
		assertArrayEquals(Files.readAllBytes(new File("stubs/test/server/update/photo-1.1.apk").toPath()),
				Files.readAllBytes(new File(FileUtil.getApkPath()).toPath()));
	}
}
