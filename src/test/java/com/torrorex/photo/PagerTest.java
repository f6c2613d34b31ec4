package com.torrorex.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.MediaCatalogActivity;
import com.torrorex.photo.activity.MediaPagerActivity;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.media.LabelItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.view.LableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The pager, opened as the app opens it: main screen, folder view, a folder's grid, a tile. */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {

	static File camera, trip;

	/** Camera holds a (oldest), b, c (newest); Trip holds d. */
	static void givenPhotos() throws Exception {
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		camera = new File(dcim, "Camera");
		trip = new File(dcim, "Trip");
		// all four on one day, also when the test runs just after midnight
		java.util.Calendar today = java.util.Calendar.getInstance();
		today.set(java.util.Calendar.HOUR_OF_DAY, 0);
		today.set(java.util.Calendar.MINUTE, 1);
		long now = Math.max(System.currentTimeMillis(), today.getTimeInMillis());
		Host.writePhoto(new File(camera, "a.jpg"), 400, 300, 0xFFCC3333, now - 30000);
		Host.writePhoto(new File(camera, "b.jpg"), 400, 300, 0xFF33CC33, now - 20000);
		Host.writePhoto(new File(camera, "c.jpg"), 400, 300, 0xFF3333CC, now - 10000);
		Host.writePhoto(new File(trip, "d.jpg"), 400, 300, 0xFF999933, now - 5000);
		Host.install(null);
	}

	/** MainActivity's folder view: taps the folder tile at that index (newest folder first). */
	static Activity openFolder(int folder) throws Exception {
		Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		AbsListView folders = (AbsListView) main.findViewById(R.id.catalogView);
		Host.waitFor("folders", () -> folders.getAdapter() != null && folders.getAdapter().getCount() > folder);
		Host.layout(main);
		Host.tapItem(folders, 2 + folder);
		Activity catalog = Host.next(main);
		assertTrue(catalog instanceof MediaCatalogActivity);
		AbsListView grid = (AbsListView) catalog.findViewById(R.id.gridView);
		Host.waitFor("folder grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		Host.layout(catalog);
		return catalog;
	}

	/** The Camera folder's tile at that index (newest first) opens the pager. */
	static Activity openPager(int index) throws Exception {
		Activity catalog = openFolder(1);
		Host.tapItem((AbsListView) catalog.findViewById(R.id.gridView), 4 + index);
		Activity pager = Host.next(catalog);
		assertTrue(pager instanceof MediaPagerActivity);
		return pager;
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	static List<String> listed() {
		List<String> paths = new ArrayList<String>();
		for (MediaItem m : MediaUtils.loadMedias(true)) paths.add(m.path);
		return paths;
	}

	static MediaItem stored(File f) {
		for (MediaItem m : MediaUtils.loadMedias(true)) if (m.path.equals(f.getPath())) return m;
		return null;
	}

	static void idle(long ms) {
		org.robolectric.shadows.ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void folderTileOpensPagerOnThatPhotoWhichPagesAndLikes() throws Exception {
		givenPhotos();
		MediaItem b = stored(new File(camera, "b.jpg"));
		Activity pager = openPager(1);
		assertEquals("2/3", title(pager));
		Host.click(pager, R.id.iv_right);
		assertTrue(ImageFileDeleter.isLiked(b));
		((ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(2);
		Host.waitFor("page 3", () -> "3/3".equals(title(pager)));
		((ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(1);
		Host.click(pager, R.id.iv_right);
		assertFalse(ImageFileDeleter.isLiked(b));
	}

	static void rename(Activity pager, String name) throws Exception {
		Host.click(pager, R.id.layout_rename);
		((EditText) dialog().findViewById(R.id.et_new_folder)).setText(name);
		Host.clickDialog(R.id.tv_new_folder_new_sure);
	}

	@Test
	public void renameRefusesEmptyOrTakenNamesThenRenamesAndDeleteRecyclesIt() throws Exception {
		givenPhotos();
		Activity pager = openPager(1);
		rename(pager, "");
		assertTrue(dialog().isShowing());
		assertEquals(pager.getString(R.string.dialog_title_folder_name_no), ShadowToast.getTextOfLatestToast());
		dialog().dismiss();
		rename(pager, "a");
		assertTrue(dialog().isShowing());
		assertEquals(pager.getString(R.string.dialog_new_folder_file_exist), ShadowToast.getTextOfLatestToast());
		dialog().dismiss();
		rename(pager, "beach");
		File beach = new File(camera, "beach.jpg");
		Host.waitFor("rename", () -> beach.exists());
		assertFalse(new File(camera, "b.jpg").exists());
		Host.settle(pager, 500);
		assertTrue(listed().contains(beach.getPath()));
		Host.click(pager, R.id.iv_del);
		Host.clickDialog(R.id.tv_del);
		Host.settle(pager, 500);
		assertFalse(beach.exists());
		assertFalse(listed().contains(beach.getPath()));
		assertEquals("2/2", title(pager));
	}

	/** Picks the folder in the move/copy dialog (row 0 is "new folder", then the library's folders). */
	static void pickFolder(Activity pager, int button, File folder) throws Exception {
		Host.click(pager, button);
		AbsListView rows = (AbsListView) dialog().findViewById(R.id.lv_fold);
		Host.waitFor("folder list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		List<com.torrorex.photo.media.Album> albums = MediaUtils.loadAlbums();
		int row = 0;
		for (int i = 0; i < albums.size(); i++) if (folder.getPath().equals(albums.get(i).getPath())) row = i + 1;
		assertTrue(row > 0);
		rows.performItemClick(null, row, row);
		Host.settle(pager, 500);
	}

	@Test
	public void moveThenCopyToAnotherFolder() throws Exception {
		givenPhotos();
		Activity pager = openPager(1);
		// its own folder is refused
		pickFolder(pager, R.id.layout_move, camera);
		assertEquals(pager.getString(R.string.dialog_image_is_this), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(camera, "b.jpg").exists());
		pickFolder(pager, R.id.layout_move, trip);
		File moved = new File(trip, "b.jpg"), old = new File(camera, "b.jpg");
		Host.waitFor("move", () -> moved.exists() && !old.exists());
		Host.settle(pager, 300);
		assertTrue(listed().contains(moved.getPath()));
		assertFalse(listed().contains(old.getPath()));
		// the page shows the moved photo: copying it back leaves one in each folder
		pickFolder(pager, R.id.layout_copy, camera);
		Host.waitFor("copy", () -> old.exists());
		Host.settle(pager, 300);
		assertTrue(moved.exists());
		assertTrue(listed().containsAll(Arrays.asList(moved.getPath(), old.getPath())));
	}

	@Test
	public void labelsAreAddedEditedDraggedAndDeleted() throws Exception {
		givenPhotos();
		MediaItem b = stored(new File(camera, "b.jpg"));
		Activity pager = openPager(1);
		ViewGroup root = (ViewGroup) pager.findViewById(R.id.layout_root);
		int before = root.getChildCount();
		Host.click(pager, R.id.iv_label);
		assertEquals(before + 1, root.getChildCount());
		LableTextView label = (LableTextView) root.getChildAt(before);
		label.performClick();
		((EditText) dialog().findViewById(R.id.et_movie)).setText("holiday");
		Host.clickDialog(R.id.tv_save);
		List<LabelItem> labels = ImageFileDeleter.getLabels(b.id);
		assertEquals(1, labels.size());
		assertEquals("holiday", labels.get(0).name);
		// a drag moves it and stores where it was dropped
		Host.layout(pager);
		int left = label.getLeft();
		touch(label, MotionEvent.ACTION_DOWN, 10, 10);
		touch(label, MotionEvent.ACTION_MOVE, 110, 60);
		touch(label, MotionEvent.ACTION_UP, 110, 60);
		assertTrue(label.getLeft() > left);
		assertEquals(label.getLeft(), ImageFileDeleter.getLabels(b.id).get(0).x);
		assertEquals(label.getTop(), ImageFileDeleter.getLabels(b.id).get(0).y);
		// a long press offers to delete it
		touch(label, MotionEvent.ACTION_DOWN, 10, 10);
		idle(ViewConfiguration.getLongPressTimeout() + 100);
		Host.clickDialog(R.id.tv_del_lable_sure);
		assertTrue(ImageFileDeleter.getLabels(b.id).isEmpty());
		assertEquals(before, root.getChildCount());
	}

	@Test
	public void moreMenuSetsTheWallpaperAndShowsTheInfo() throws Exception {
		givenPhotos();
		Activity pager = openPager(1);
		Host.click(pager, R.id.iv_more);
		idle(500);
		Host.click(pager, R.id.layout_wallpaper);
		assertEquals(pager.getString(R.string.toast_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
		android.graphics.Bitmap wallpaper = org.robolectric.Shadows.shadowOf(android.app.WallpaperManager.getInstance(pager))
				.getBitmap(android.app.WallpaperManager.FLAG_SYSTEM);
		assertEquals(4 * wallpaper.getHeight(), 3 * wallpaper.getWidth());
		Host.click(pager, R.id.layout_info);
		StringBuilder texts = new StringBuilder();
		StartApp.collectTexts(dialog().getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.toString().contains(new File(camera, "b.jpg").getPath()));
		assertTrue(texts.toString(), texts.toString().contains("400 x 300"));
	}

	/** A looping GIF of one pixel: red, then blue, 100 ms each. */
	static final byte[] RED_BLUE_GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF,
			0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0,
			0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
			0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0, 0x3B};

	@Test
	public void gifPageAnimatesAndVideoPagePlaysInThePhonesPlayer() throws Exception {
		File gif = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip/anim.gif");
		gif.getParentFile().mkdirs();
		java.nio.file.Files.write(gif.toPath(), RED_BLUE_GIF);
		File video = new File(gif.getParentFile(), "clip.mp4");
		java.nio.file.Files.write(video.toPath(), new byte[2048]);
		video.setLastModified(System.currentTimeMillis() - 60000);
		givenPhotos();
		Activity catalog = openFolder(0);
		Host.tapItem((AbsListView) catalog.findViewById(R.id.gridView), 4);
		Activity pager = Host.next(catalog);
		assertEquals("1/3", title(pager));
		ViewPager pages = (ViewPager) pager.findViewById(R.id.viewpager);
		android.widget.ImageView view = (android.widget.ImageView) pages.findViewById(0).findViewById(R.id.gifImageView);
		pl.droidsonroids.gif.GifDrawable drawable = (pl.droidsonroids.gif.GifDrawable) view.getDrawable();
		assertEquals(2, drawable.getNumberOfFrames());
		// the window manager shows the window (Robolectric's stays hidden): GifDrawable animates only while visible
		Object root = pager.getWindow().getDecorView().getViewRootImpl();
		root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
		// each frame drawn schedules the next
		for (int color : new int[]{0xFF0000FF, 0xFFFF0000, 0xFF0000FF}) {
			Host.waitUntil("frame " + Integer.toHexString(color), () -> drawable.getCurrentFrame().getPixel(0, 0) == color, 5000);
		}
		// gif, d, then the video (oldest)
		pages.setCurrentItem(2);
		Host.waitFor("page 3", () -> "3/3".equals(title(pager)));
		pages.findViewById(2).findViewById(R.id.iv_play).performClick();
		Intent play = Host.nextStarted(pager);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(android.net.Uri.fromFile(video), play.getData());
		assertEquals("video/mp4", play.getType());
	}

	@Test
	public void shareSendsThePhotoToTheChosenApp() throws Exception {
		Host.addShareTarget("com.example.chat");
		givenPhotos();
		Activity pager = openPager(1);
		Host.click(pager, R.id.layout_share);
		android.widget.GridView targets = (android.widget.GridView) dialog().findViewById(R.id.gridView);
		assertEquals(1, targets.getAdapter().getCount());
		targets.performItemClick(null, 0, 0);
		Intent sent = Host.nextStarted(pager);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.example.chat.ShareActivity", sent.getComponent().getClassName());
		assertEquals(android.net.Uri.fromFile(new File(camera, "b.jpg")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void gridWithPagerZoomsATileToItsPageWhichLikesAndRenames() throws Exception {
		givenPhotos();
		// no screen starts it: the "from" extra its grid requires
		Activity grid = Host.launch(new Intent(RuntimeEnvironment.getApplication(), com.torrorex.photo.activity.GmGridWithPagerActivity.class).putExtra("from", 0));
		AbsListView cells = (AbsListView) grid.findViewById(R.id.gridView);
		Host.waitFor("grid", () -> cells.getAdapter() != null && cells.getAdapter().getCount() == 4);
		Host.layout(grid);
		// the phone has been up longer than the fast-click guard (0.5 s) when the user taps
		idle(500);
		// four header cells, then the newest first: d, c, b, a
		Host.tapItem(cells, 4 + 2);
		Host.settle(grid, 1000);
		assertEquals(View.VISIBLE, grid.findViewById(R.id.pager_layout_root).getVisibility());
		assertEquals(2, ((ViewPager) grid.findViewById(R.id.pager_viewpager)).getCurrentItem());
		Host.click(grid, R.id.pager_iv_right);
		assertTrue(ImageFileDeleter.isLiked(stored(new File(camera, "b.jpg"))));
		Host.click(grid, R.id.pager_layout_rename);
		((EditText) dialog().findViewById(R.id.et_new_folder)).setText("beach");
		Host.clickDialog(R.id.tv_new_folder_new_sure);
		Host.waitFor("rename", () -> new File(camera, "beach.jpg").exists() && !new File(camera, "b.jpg").exists());
	}

	@Test
	public void dateViewTileOpensPagerOnThatDaysPhoto() throws Exception {
		givenPhotos();
		Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Host.click(main, R.id.menu_date);
		idle(500);
		Host.layout(main);
		// one day: its header row of 3, then d, c, b, a (newest first)
		Host.tapItem((AbsListView) main.findViewById(R.id.stickyGridHeadersGridView), 4);
		Activity pager = Host.next(main);
		assertTrue(pager instanceof MediaPagerActivity);
		assertEquals(18, pager.getIntent().getIntExtra("from", 0));
		assertEquals("2/4", title(pager));
		Host.click(pager, R.id.iv_right);
		assertTrue(ImageFileDeleter.isLiked(stored(new File(camera, "c.jpg"))));
	}

	@Test
	public void outsideViewIntentShowsThatOnePhoto() throws Exception {
		givenPhotos();
		File a = new File(camera, "a.jpg");
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(a), "image/jpeg");
		Activity viewer = Host.launch(view);
		assertTrue(viewer instanceof MediaPagerActivity);
		assertEquals("1/1", title(viewer));
		assertEquals(View.GONE, viewer.findViewById(R.id.iv_label).getVisibility());
		// the viewer's delete only closes it
		Host.click(viewer, R.id.iv_del);
		Host.clickDialog(R.id.tv_del);
		assertTrue(viewer.isFinishing());
		assertTrue(a.exists());
	}
}
