package com.torrorex.photo.privclean;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.torrorex.photo.AppConfig;
import com.torrorex.photo.Host;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.HideActivity;
import com.torrorex.photo.activity.InvadeActivity;
import com.torrorex.photo.activity.LockActivity;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.MediaActivity;
import com.torrorex.photo.activity.PwdResetActivity;
import com.torrorex.photo.activity.RetrieveActivity;
import com.torrorex.photo.activity.SetPwdActivity;
import com.torrorex.photo.activity.SetQuestionActivity;
import com.torrorex.photo.activity.SettingActivity;
import com.torrorex.photo.dao.HiddenPhotoDao;
import com.torrorex.photo.host.FakeCamera;
import com.torrorex.photo.host.MediaStoreProvider;
import com.torrorex.photo.manager.PasswordManager;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.media.ResetItem;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The private album (tools hub -> lock -> vault) and its lock rules. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

	@Before
	public void newProcess() throws Exception {
		Host.newProcess();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** MainActivity -> the tools hub (LiliFragment) -> its private-album entry: the lock screen. */
	static Activity openLock() throws Exception {
		Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		idle(500);
		Host.click(main, R.id.layout_lili);
		idle(500);
		Host.click(main, R.id.ilv_hide);
		Activity lock = Host.next(main);
		assertTrue(lock instanceof LockActivity);
		return lock;
	}

	static void enter(Activity lock, String pin) {
		int[] ids = {R.id.btn_num0, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4,
				R.id.btn_num5, R.id.btn_num6, R.id.btn_num7, R.id.btn_num8, R.id.btn_num9};
		for (char c : pin.toCharArray()) {
			View key = lock.findViewById(ids[c - '0']);
			assertTrue("the pad takes no taps now", key.isEnabled());
			key.performClick();
		}
		idle(600);
	}

	static File photo(String name, int color) throws Exception {
		return Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name), 400, 300, color, System.currentTimeMillis());
	}

	static boolean listed(String path) {
		for (MediaItem m : com.torrorex.photo.util.MediaUtils.loadMedias(true)) if (m.path.equals(path)) return true;
		return false;
	}

	@Test
	public void newPinOpensVaultWherePhotosHideAndComeBack() throws Exception {
		File a = photo("a.jpg", 0xFFCC3333), b = photo("b.jpg", 0xFF3333CC);
		MediaStoreProvider store = Host.install(null);
		Activity lock = openLock();
		Host.click(lock, R.id.btn_set_pwd);
		enter(lock, "1234");
		enter(lock, "1234");
		Activity question = Host.next(lock);
		assertTrue(question instanceof SetQuestionActivity);
		((EditText) question.findViewById(R.id.activity_set_question_answer_edittext)).setText("Rex");
		Host.click(question, R.id.activity_set_question_submit_button);
		Activity vault = Host.next(question);
		assertTrue(vault instanceof HideActivity);
		Host.click(vault, R.id.btn_add_hide);
		Activity picker = Host.next(vault);
		assertTrue(picker instanceof MediaActivity);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(vault);
		idle(500);
		AbsListView grid = (AbsListView) picker.findViewById(R.id.gridView);
		Host.tapItem(grid, 4);
		Host.click(picker, R.id.start_collage_pic_btn);
		Host.clickDialog(R.id.btn_sure);
		Host.waitUntil("hidden", picker::isFinishing, 10000);
		// one photo left the gallery: its file is renamed away and the media store no longer lists it
		File hidden = a.exists() ? b : a, kept = a.exists() ? a : b;
		assertFalse(hidden.exists());
		for (MediaItem m : com.torrorex.photo.MediaDataManager.getInstance().getAllMedia()) assertNotEquals(hidden.getPath(), m.path);
		assertFalse(listed(hidden.getPath()));
		assertTrue(listed(kept.getPath()));
		// the vault lists it; unhiding (edit, select all, unhide, OK) brings it back
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(vault);
		idle(300);
		AbsListView vaultGrid = (AbsListView) vault.findViewById(R.id.gv_hide);
		assertEquals(1, vaultGrid.getAdapter().getCount());
		Host.click(vault, R.id.tv_right);
		Host.click(vault, R.id.iv_left);
		Host.click(vault, R.id.layout_share);
		Host.clickDialog(R.id.btn_sure);
		Host.waitUntil("unhidden", () -> vaultGrid.getAdapter().getCount() == 0, 10000);
		assertTrue(hidden.exists());
		Host.runMediaScanner(store);
		assertTrue(listed(hidden.getPath()));
	}

	static void givenPin(String pin) {
		PasswordManager.savePassword(pin);
		PasswordManager.setQuestion("Pet?");
		PasswordManager.setAnswer("Rex");
	}

	@Test
	@Config(shadows = FakeCamera.class)
	public void threeWrongPinsTakeAnIntruderPhotoThenLockOut() throws Exception {
		Host.install(null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		givenPin("1234");
		LockActivity lock = (LockActivity) openLock();
		enter(lock, "9999");
		assertNull(Host.nextStarted(lock));
		assertFalse(lock.isFinishing());
		enter(lock, "1111");
		enter(lock, "2222");
		idle(1200); // the camera fires a second after the third miss
		assertFalse(lock.findViewById(R.id.btn_num1).isEnabled());
		File dir = new File(com.torrorex.photo.util.FileUtils.getInvadePhotoPath());
		Host.waitUntil("intruder photo", () -> dir.list() != null && dir.list().length > 0, 5000);
		assertEquals(1, dir.list().length);
		// a lock screen opened again during the 30 s lock-out is still locked; both take the right PIN after it
		Activity again = openLock();
		assertFalse(again.findViewById(R.id.btn_num1).isEnabled());
		again.finish();
		idle(30000);
		assertTrue(lock.findViewById(R.id.btn_num1).isEnabled());
		enter(lock, "1234");
		assertTrue(Host.next(lock) instanceof HideActivity);
		// the privacy settings list the intruder photo
		Activity settings = Host.launch(new Intent(lock, SetPwdActivity.class));
		Host.click(settings, R.id.invade_relativelayout);
		Activity invade = Host.next(settings);
		assertTrue(invade instanceof InvadeActivity);
		idle(300);
		assertEquals(1, ((AbsListView) invade.findViewById(R.id.invade_gridview)).getAdapter().getCount());
		// "delete" clears the intruder photos
		Host.click(invade, R.id.tv_right);
		Host.clickDialog(R.id.tv_del);
		Host.waitUntil("intruder photos deleted", () -> dir.list().length == 0, 5000);
		idle(300);
		assertEquals(View.VISIBLE, invade.findViewById(R.id.layout_empty).getVisibility());
	}

	/** Settings (tools hub -> settings -> password settings) -> PIN -> the privacy settings screen. */
	static Activity openPrivacySettings(String pin) throws Exception {
		Activity lock = openLock();
		lock.finish();
		Activity main = Host.launch(new Intent(lock, MainActivity.class));
		idle(500);
		Host.click(main, R.id.layout_lili);
		idle(500);
		Host.click(main, R.id.iv_right);
		Activity settings = Host.next(main);
		assertTrue(settings instanceof SettingActivity);
		Host.click(settings, R.id.layout_pwd_setting);
		Activity settingLock = Host.next(settings);
		enter(settingLock, pin);
		Activity privacy = Host.next(settingLock);
		assertTrue(privacy instanceof SetPwdActivity);
		return privacy;
	}

	@Test
	public void decoyPinOpensTheDecoyVault() throws Exception {
		File a = photo("a.jpg", 0xFFCC3333);
		Host.install(null);
		givenPin("1234");
		Activity privacy = openPrivacySettings("1234");
		Host.click(privacy, R.id.fake_pwd_relativelayout);
		Activity setFake = Host.next(privacy);
		// the decoy PIN may not be the real one
		enter(setFake, "1234");
		enter(setFake, "1234");
		assertFalse(setFake.isFinishing());
		assertEquals(setFake.getString(R.string.password_same_password_text), ((TextView) setFake.findViewById(R.id.tv_num_title)).getText().toString());
		enter(setFake, "5678");
		enter(setFake, "5678");
		assertTrue(setFake.isFinishing());
		Activity lock = openLock();
		enter(lock, "5678");
		Intent vault = Host.nextStarted(lock);
		assertEquals(HideActivity.class.getName(), vault.getComponent().getClassName());
		assertTrue(vault.getBooleanExtra("isFake", false));
		// a photo added there goes to the decoy vault only; deleting it there removes it for good
		Activity decoy = Host.launch(vault);
		Host.click(decoy, R.id.btn_add_hide);
		Activity picker = Host.next(decoy);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(decoy);
		idle(500);
		Host.tapItem((AbsListView) picker.findViewById(R.id.gridView), 4);
		Host.click(picker, R.id.start_collage_pic_btn);
		Host.clickDialog(R.id.btn_sure);
		Host.waitUntil("hidden", picker::isFinishing, 10000);
		assertFalse(a.exists());
		assertEquals(1, HiddenPhotoDao.getFakePhotos(false).size());
		assertEquals(0, HiddenPhotoDao.getPhotos(false).size());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(decoy);
		idle(300);
		String kept = HiddenPhotoDao.getFakePhotos(false).get(0).hidePath;
		Host.click(decoy, R.id.tv_right);
		Host.click(decoy, R.id.iv_left);
		Host.click(decoy, R.id.layout_del);
		Host.clickDialog(R.id.tv_del);
		Host.waitUntil("deleted", () -> HiddenPhotoDao.getFakePhotos(false).isEmpty(), 5000);
		assertFalse(new File(kept).exists());
		assertFalse(a.exists());
		decoy.finish();
		// the real PIN still opens the real vault
		lock = openLock();
		enter(lock, "1234");
		vault = Host.nextStarted(lock);
		assertFalse(vault.getBooleanExtra("isFake", false));
	}

	@Test
	public void securityAnswerResetsThePinAndScreenOffLocksTheVault() throws Exception {
		Host.install(null);
		givenPin("1234");
		LockActivity lock = (LockActivity) openLock();
		Host.click(lock, R.id.btn_num_forget);
		Activity question = Host.next(lock);
		assertTrue(question instanceof SetQuestionActivity);
		EditText answer = (EditText) question.findViewById(R.id.activity_set_question_answer_edittext);
		answer.setText("Max");
		Host.click(question, R.id.activity_set_question_submit_button);
		assertFalse(question.isFinishing());
		answer.setText("Rex");
		Host.click(question, R.id.activity_set_question_submit_button);
		assertTrue(question.isFinishing());
		// back on the lock screen: a new PIN is asked for, twice
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(lock);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(lock);
		enter(lock, "4321");
		enter(lock, "4321");
		Activity vault = Host.next(lock);
		assertTrue(vault instanceof HideActivity);
		assertEquals("4321", PasswordManager.getSettings().password);
		// the screen goes off while the vault is open: coming back asks for the PIN
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(100);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(vault);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(vault);
		Activity relock = Host.next(vault);
		assertTrue(relock instanceof LockActivity);
		enter(relock, "4321");
		assertTrue(relock.isFinishing());
	}

	@Test
	public void forgottenPinQuizAndRetrieveOfLostHiddenFiles() throws Exception {
		File shown = photo("shown.jpg", 0xFF33CC33);
		File lost = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/.lost.jpg" + AppConfig.HIDDEN_SUFFIX), 300, 200, 0xFFCC33CC, System.currentTimeMillis());
		Host.install(null);
		givenPin("1234");
		// the splash notes the storage roots that retrieve walks
		android.app.Application app = RuntimeEnvironment.getApplication();
		Activity splash = Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Host.settle(splash, 3000);
		assertNotNull(Host.nextStarted(splash)); // the first-run guide, not followed here
		// the vault's "retrieve" finds the hidden file that has no record (e.g. after a reinstall)
		Activity lock = openLock();
		enter(lock, "1234");
		Activity vault = Host.next(lock);
		Host.click(vault, R.id.btn_retrieve);
		Activity retrieve = Host.next(vault);
		assertTrue(retrieve instanceof RetrieveActivity);
		Host.waitUntil("retrieve", () -> !HiddenPhotoDao.getPhotos(false).isEmpty(), 10000);
		assertEquals(1, HiddenPhotoDao.getPhotos(false).size());
		assertEquals(lost.getPath(), HiddenPhotoDao.getPhotos(false).get(0).hidePath);
		// settings -> reset password: the quiz mixes the vault's photo with the gallery's
		Activity main = Host.launch(new Intent(lock, MainActivity.class));
		idle(500);
		Host.click(main, R.id.layout_lili);
		idle(500);
		Host.click(main, R.id.iv_right);
		Activity settings = Host.next(main);
		Host.click(settings, R.id.layout_pwd_reset);
		Activity quiz = Host.next(settings);
		assertTrue(quiz instanceof PwdResetActivity);
		AbsListView grid = (AbsListView) quiz.findViewById(R.id.gridView);
		Host.waitUntil("quiz", () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2, 10000);
		assertEquals(2, grid.getAdapter().getCount());
		int wrong = ((ResetItem) grid.getAdapter().getItem(0)).path.equals(shown.getPath()) ? 0 : 1;
		grid.getChildAt(wrong).performClick();
		Host.click(quiz, R.id.btn_sure);
		assertNull(Host.nextStarted(quiz));
		grid.getChildAt(wrong).performClick();
		grid.getChildAt(1 - wrong).performClick();
		Host.click(quiz, R.id.btn_sure);
		Activity reset = Host.next(quiz);
		assertTrue(reset instanceof LockActivity);
		Host.click(reset, R.id.btn_set_pwd);
		enter(reset, "2468");
		enter(reset, "2468");
		assertTrue(reset.isFinishing());
		assertEquals("2468", PasswordManager.getSettings().password);
	}
}
