package com.torrorex.photo.privclean;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.torrorex.photo.Host;
import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.BigPhotoActivity;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.PreviewActivity;
import com.torrorex.photo.activity.RecycleActivity;
import com.torrorex.photo.activity.SimilarActivity;
import com.torrorex.photo.activity.SimilarPhotoActivity;
import com.torrorex.photo.activity.SlimDetailActivity;
import com.torrorex.photo.activity.SlimResultActivity;
import com.torrorex.photo.activity.UselessPhotoActivity;
import com.torrorex.photo.activity.UselessPhotoResultActivity;
import com.torrorex.photo.host.MediaStoreProvider;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The cleaning tools of the tools hub: similar photos, useless photos, big photos, recycle bin. */
@RunWith(RobolectricTestRunner.class)
public class CleaningTest {
	File sim1, sim2, tiny, shot, big;
	MediaStoreProvider store;
	Activity main;

	@Before
	public void newProcess() throws Exception {
		Host.newProcess();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** two near-identical photos a second apart, a tiny photo, a screenshot and a large photo */
	void photos() throws Exception {
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		long t = System.currentTimeMillis() - 3600_000;
		sim1 = Host.writePattern(new File(dcim, "sim1.jpg"), 1000, 750, 7, 25, t);
		sim2 = Host.writePattern(new File(dcim, "sim2.jpg"), 1000, 750, 7, 25, t + 1000);
		tiny = Host.writePattern(new File(dcim, "tiny.jpg"), 160, 120, 11, 20, t + 600_000);
		shot = Host.writePattern(new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/Screenshot_20261217.png"), 1080, 1920, 13, 60, t + 1200_000);
		big = Host.writePattern(new File(dcim, "big.jpg"), 3600, 2700, 17, 30, t + 1800_000);
	}

	/** MainActivity -> tools hub -> the entry with that id. */
	Activity open(int entry) throws Exception {
		if (main == null) {
			main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
			idle(500);
			Host.click(main, R.id.layout_lili);
			idle(500);
		}
		Host.click(main, entry);
		return Host.next(main);
	}

	static boolean listed(File f) {
		for (MediaItem m : MediaUtils.loadMedias(true)) if (m.path.equals(f.getPath())) return true;
		return false;
	}

	@Test
	public void similarPhotosGoToTheRecycleBinAndComeBack() throws Exception {
		photos();
		// plain pictures of different colours, a second apart, with the same shape: not look-alikes
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		long t = big.lastModified() + 600_000;
		Host.writePhoto(new File(dcim, "red.jpg"), 1000, 750, 0xFFE02020, t);
		Host.writePhoto(new File(dcim, "blue.jpg"), 1000, 750, 0xFF2020E0, t + 1000);
		store = Host.install(null);
		Activity scan = open(R.id.ilv_similar);
		assertTrue(scan instanceof SimilarPhotoActivity);
		Host.settle(scan, 20000);
		Activity similar = Host.next(scan);
		assertTrue(similar instanceof SimilarActivity);
		idle(300);
		java.util.List<MediaItem> found = com.torrorex.photo.util.AppStateUtils.getData(com.torrorex.photo.PageId.Similar);
		assertEquals(2, found.size());
		Host.click(similar, R.id.btn_del_all);
		Host.clickDialog(R.id.tv_del);
		Host.waitUntil("similar delete", () -> (!sim1.exists() || !sim2.exists()) && !listed(sim1.exists() ? sim2 : sim1), 10000);
		idle(300);
		// one of the pair (not the kept one) left the gallery
		assertEquals(1, (sim1.exists() ? 1 : 0) + (sim2.exists() ? 1 : 0));
		File gone = sim1.exists() ? sim2 : sim1;
		assertFalse(listed(gone));
		Activity bin = open(R.id.ilv_del);
		assertTrue(bin instanceof RecycleActivity);
		idle(500);
		AbsListView grid = (AbsListView) bin.findViewById(R.id.activity_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		Host.click(bin, R.id.iv_right);
		Host.click(bin, R.id.layout_share);
		Host.clickDialog(R.id.btn_sure);
		Host.waitUntil("restore", () -> grid.getAdapter().getCount() == 0, 10000);
		assertTrue(gone.exists());
		Host.runMediaScanner(store);
		assertTrue(listed(gone));
	}

	static java.util.List<String> paths(java.util.List<MediaItem> items) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		if (items != null) for (MediaItem m : items) out.add(m.path);
		return out;
	}

	@Test
	public void uselessPhotosAreFoundThenDeletedOrIgnored() throws Exception {
		photos();
		Host.install(null);
		Activity scan = open(R.id.ilv_useless_photo_scan);
		assertTrue(scan instanceof UselessPhotoActivity);
		Host.settle(scan, 20000);
		Activity result = Host.next(scan);
		assertTrue(result instanceof UselessPhotoResultActivity);
		assertEquals(java.util.Arrays.asList(tiny.getPath()), paths(MediaDataManager.getInstance().getSmallPhotos()));
		assertEquals(java.util.Arrays.asList(shot.getPath()), paths(MediaDataManager.getInstance().getScreenshotMedias()));
		idle(300);
		AbsListView small = (AbsListView) result.findViewById(R.id.small_photo_gridView);
		small.getChildAt(0).performClick();
		Intent preview = Host.nextStarted(result);
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		Activity pv = Host.launch(preview);
		// deleting it in the preview sends it to the recycle bin
		Host.click(pv, R.id.tv_lili);
		assertTrue(pv.isFinishing());
		assertFalse(tiny.exists());
		assertEquals(1, com.torrorex.photo.dao.HiddenPhotoDao.getRecycledMedias().size());
		// the screenshot is ignored from the result screen: a new scan finds nothing
		Host.click(result, R.id.screenshot_photo_select_all_checkbox);
		Host.click(result, R.id.ignore_select_pic);
		Host.clickDialog(R.id.tv_del);
		Host.waitUntil("ignored", () -> com.torrorex.photo.util.FileUtil.isIgnoredPath(shot.getPath()), 10000);
		assertTrue(shot.exists());
		Activity rescan = open(R.id.ilv_useless_photo_scan);
		Host.waitUntil("empty scan", () -> rescan.getString(R.string.no_useless_photo).equals(((TextView) rescan.findViewById(R.id.tv_num)).getText().toString()), 20000);
		assertNull(Host.nextStarted(rescan));
	}

	@Test
	public void aPreviewWithNothingToShowKeepsTheFoundPhotos() {
		MediaItem found = new MediaItem();
		found.path = "/sdcard/DCIM/tiny.jpg";
		MediaDataManager.getInstance().setSmallPhotos(new java.util.ArrayList<MediaItem>(java.util.Arrays.asList(found)));
		// a second tap on the result grid: the first preview took the photos to show
		Intent preview = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("from", 22).putExtra("useless_photo_type", 0);
		org.robolectric.Robolectric.buildActivity(PreviewActivity.class, preview).create().destroy();
		assertEquals(java.util.Arrays.asList(found.path), paths(MediaDataManager.getInstance().getSmallPhotos()));
	}

	@Test
	public void bigPhotoIsFoundAndSlimmed() throws Exception {
		photos();
		Host.install(null);
		long before = big.length();
		Activity scan = open(R.id.ilv_slim);
		assertTrue(scan instanceof BigPhotoActivity);
		Host.waitUntil("big photo scan", () -> scan.findViewById(R.id.layout_num).hasOnClickListeners(), 20000);
		assertEquals(java.util.Arrays.asList(big.getPath()), paths(com.torrorex.photo.util.AppStateUtils.getData(com.torrorex.photo.PageId.Big)));
		Host.click(scan, R.id.layout_num);
		Activity detail = Host.next(scan);
		assertTrue(detail instanceof SlimDetailActivity);
		Host.click(detail, R.id.btn_slim_all);
		Host.waitUntil("slimmed", () -> detail.findViewById(R.id.iv_afterview).hasOnClickListeners(), 20000);
		assertTrue(big.length() < before);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(big.getPath(), o);
		assertTrue(o.outWidth > 0 && Math.max(o.outWidth, o.outHeight) <= 2048);
		Host.click(detail, R.id.iv_afterview);
		assertTrue(Host.next(detail) instanceof SlimResultActivity);
	}

	@Test
	public void noCandidatesShowEachToolsEmptyState() throws Exception {
		Host.writePattern(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/one.jpg"), 1000, 750, 3, 25, System.currentTimeMillis());
		Host.install(null);
		Activity similar = open(R.id.ilv_similar);
		Host.waitUntil("similar: none found", () -> similar.findViewById(R.id.layout_none).getVisibility() == View.VISIBLE, 20000);
		assertNull(Host.nextStarted(similar));
		Activity big = open(R.id.ilv_slim);
		Host.waitUntil("big: none found", () -> big.findViewById(R.id.layout_none).getVisibility() == View.VISIBLE, 20000);
		assertNull(Host.nextStarted(big));
		Activity useless = open(R.id.ilv_useless_photo_scan);
		Host.waitUntil("useless: none found", () -> useless.getString(R.string.no_useless_photo).equals(((TextView) useless.findViewById(R.id.tv_num)).getText().toString()), 20000);
		assertNull(Host.nextStarted(useless));
		Activity bin = open(R.id.ilv_del);
		idle(500);
		assertEquals(View.VISIBLE, bin.findViewById(R.id.layout_empty).getVisibility());
	}
}
