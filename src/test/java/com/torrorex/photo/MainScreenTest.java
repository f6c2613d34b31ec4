package com.torrorex.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.MediaCatalogActivity;
import com.torrorex.photo.activity.MediaPagerActivity;
import com.torrorex.photo.fragment.AlbumDateFragment;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen: side menu, its album views over the phone's photos, and what their tiles open. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** Camera: 8 photos on Dec 10 and 2 on Dec 12; Trips: 2 photos, a GIF and a video on Nov 5. */
	static File photos() throws Exception {
		File dir = Files.createTempDirectory("photos").toFile();
		for (int i = 0; i < 8; i++) Host.writePhoto(new File(dir, "Camera/a" + i + ".jpg"), 64, 48, 0xFF3366CC, at(12, 10, 10, i));
		for (int i = 0; i < 2; i++) Host.writePhoto(new File(dir, "Camera/b" + i + ".jpg"), 64, 48, 0xFFCC6633, at(12, 12, 10, i));
		for (int i = 0; i < 2; i++) Host.writePhoto(new File(dir, "Trips/c" + i + ".jpg"), 48, 64, 0xFF33CC66, at(11, 5, 10, i));
		File gif = new File(dir, "Trips/anim.gif");
		try (FileOutputStream out = new FileOutputStream(gif)) {
			out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					0x21, (byte) 0xF9, 4, 0, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B});
		}
		gif.setLastModified(at(11, 5, 11, 0));
		File video = new File(dir, "Trips/clip.mp4");
		Files.write(video.toPath(), new byte[2048]);
		video.setLastModified(at(11, 5, 12, 0));
		return dir;
	}

	static long at(int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(2026, month - 1, day, hour, minute, 0);
		return c.getTimeInMillis();
	}

	MainActivity main;
	com.torrorex.photo.host.MediaStoreProvider store;

	@Before
	public void start() throws Exception {
		store = Host.install(photos().getPath());
		MediaUtils.loadMedias(true);
		main = (MainActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Host.settle(main, 1000);
	}

	/** picks the side-menu entry and lets its view load its content (a filled list or the empty view) */
	Fragment show(int menuId) throws Exception {
		Host.click(main, menuId);
		Host.settle(main, 1000);
		// (a slow host may need longer for the background load)
		for (int i = 0; i < 100 && !loaded(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content).getView()); i++) {
			Host.settle(main, 100);
		}
		Host.layout(main);
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content);
	}

	static boolean loaded(View v) {
		if (v == null || v.getVisibility() != View.VISIBLE) return false;
		if (v.getId() == R.id.layout_empty) return true;
		if (v instanceof AbsListView) return ((AbsListView) v).getAdapter() != null && ((AbsListView) v).getAdapter().getCount() > 0;
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (loaded(((android.view.ViewGroup) v).getChildAt(i))) return true;
		}
		return false;
	}

	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** the cell at that position of a grid on screen (the sticky-header grid wraps each cell) */
	static View cell(AbsListView grid, int position) {
		View v = grid.getChildAt(position - grid.getFirstVisiblePosition());
		return v instanceof android.view.ViewGroup && v.getClass().getName().contains("ReferenceView") ? ((android.view.ViewGroup) v).getChildAt(0) : v;
	}

	@Test
	public void dateViewGroupsByDayWithAMoreTileOpeningTheDay() throws Exception {
		Fragment f = show(R.id.menu_date);
		assertTrue(f instanceof AlbumDateFragment);
		AbsListView grid = (AbsListView) main.findViewById(R.id.stickyGridHeadersGridView);
		com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter days =
				((com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter();
		assertEquals(3, days.getNumHeaders());
		String[] keys = {"2026-12-12", "2026-12-10", "2026-11-05"};
		int[] counts = {2, 6, 4};
		for (int i = 0; i < 3; i++) {
			assertEquals(keys[i], ((TextView) days.getHeaderView(i, null, grid).findViewById(R.id.header_tv_mark)).getText().toString());
			assertEquals(counts[i], days.getCountForHeader(i));
		}
		// rows of 3: header 0-2, Dec 12 at 3-4, header 6-8, Dec 10 at 9-14 (the sixth is "more")
		cell(grid, 10).performClick();
		Intent pager = Host.nextStarted(main);
		assertEquals(MediaPagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(18, pager.getIntExtra("from", -1));
		assertEquals(1, pager.getIntExtra("position", -1));
		org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		cell(grid, 14).performClick();
		Intent day = Host.nextStarted(main);
		assertEquals(MediaCatalogActivity.class.getName(), day.getComponent().getClassName());
		assertEquals(17, day.getIntExtra("from", -1));
		Activity catalog = Host.launch(day);
		assertEquals("2026-12-10", ((TextView) catalog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(8, ((AbsListView) catalog.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	/** the folder view's catalog list (2 columns, one header row: folder i at position i + 2) */
	AbsListView folders() throws Exception {
		Fragment f = show(R.id.menu_folder);
		assertTrue(f instanceof com.torrorex.photo.fragment.MediaFragment);
		return (AbsListView) main.findViewById(R.id.catalogView);
	}

	static com.torrorex.photo.media.Catalog folder(AbsListView list, int i) {
		return (com.torrorex.photo.media.Catalog) list.getAdapter().getItem(i + 2);
	}

	@Test
	public void folderViewCountsEachFolderAndOpensIt() throws Exception {
		AbsListView list = folders();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Camera", folder(list, 0).name);
		assertEquals(10, folder(list, 0).items.size());
		assertEquals("Trips", folder(list, 1).name);
		assertEquals(4, folder(list, 1).items.size());
		list.performItemClick(cell(list, 3), 3, 3);
		Intent open = Host.nextStarted(main);
		assertEquals(MediaCatalogActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Trips", open.getStringExtra("bucketDisplayName"));
		Activity catalog = Host.launch(open);
		assertEquals(4, ((AbsListView) catalog.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	@Test
	public void folderRenameRefusesEmptyAndTakenNamesThenRenamesOnDisk() throws Exception {
		AbsListView list = folders();
		File trips = new File(folder(list, 1).path);
		Host.click(main, R.id.tv_right);
		list.performItemClick(cell(list, 3), 3, 3);
		Host.click(main, R.id.layout_catalog_rename);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.EditText name = (android.widget.EditText) dialog.findViewById(R.id.et_new_folder);
		assertEquals("Trips", name.getText().toString());
		name.setText("");
		Host.clickDialog(R.id.tv_new_folder_new_sure);
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.dialog_title_folder_name_no), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		name.setText("Camera");
		Host.clickDialog(R.id.tv_new_folder_new_sure);
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.dialog_title_folder_exist), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		name.setText("Holiday");
		Host.clickDialog(R.id.tv_new_folder_new_sure);
		assertTrue(new File(trips.getParentFile(), "Holiday/anim.gif").isFile());
		assertTrue(!trips.exists());
		Host.runMediaScanner(store);
		Host.waitFor("renamed folder listed", () -> list.getAdapter().getCount() == 2 && "Holiday".equals(folder(list, 1).name));
		assertEquals(4, folder(list, 1).items.size());
	}

	@Test
	public void folderDeleteRemovesItsFilesAndEntry() throws Exception {
		AbsListView list = folders();
		File trips = new File(folder(list, 1).path);
		Host.click(main, R.id.tv_right);
		list.performItemClick(cell(list, 3), 3, 3);
		Host.click(main, R.id.layout_catalog_del);
		Host.clickDialog(R.id.tv_del);
		Host.waitFor("folder emptied", () -> !new File(trips, "c0.jpg").exists() && !new File(trips, "clip.mp4").exists());
		Host.waitFor("folder gone from the list", () -> list.getAdapter().getCount() == 1);
		assertEquals("Camera", folder(list, 0).name);
	}

	@Test
	public void typeViewSplitsPhotosGifsAndVideos() throws Exception {
		Fragment f = show(R.id.menu_ext);
		assertTrue(f instanceof com.torrorex.photo.fragment.AlbumExtFragment);
		java.util.List<Fragment> pages = f.getChildFragmentManager().getFragments();
		assertEquals(3, pages.size());
		assertEquals(12, names((AbsListView) pages.get(0).getView().findViewById(R.id.gridView)).size());
		assertEquals(java.util.Arrays.asList("anim.gif"), names((AbsListView) pages.get(1).getView().findViewById(R.id.gridView)));
		assertEquals(java.util.Arrays.asList("clip.mp4"), names((AbsListView) pages.get(2).getView().findViewById(R.id.gridView)));
	}

	@Test
	public void tilesOpenThePagerOnTheirListAtThatItem() throws Exception {
		AbsListView freq = (AbsListView) show(R.id.menu_freq).getView().findViewById(R.id.gridView);
		String third = names(freq).get(2);
		Host.tapItem(freq, 6);
		Activity pager = Host.next(main);
		assertEquals(14, pager.getIntent().getIntExtra("from", -1));
		assertEquals("3/14", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(third, com.torrorex.photo.MediaDataManager.getInstance().getFreqList().get(2).name);
		pager.finish();
		Fragment ext = show(R.id.menu_ext);
		AbsListView photos = (AbsListView) ext.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.gridView);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		Host.tapItem(photos, 5);
		Intent open = Host.nextStarted(main);
		assertEquals(MediaPagerActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("position", -1));
		pager = Host.launch(open);
		assertEquals("3/12", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
	}

	/** the media of a grid (one header row) in the order shown */
	static java.util.List<String> names(AbsListView grid) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		int header = ((android.widget.GridView) grid).getNumColumns();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(((MediaItem) grid.getAdapter().getItem(i + header)).name);
		return names;
	}

	@Test
	public void viewingAndLikingShowTheItemInMostViewedRecentAndLiked() throws Exception {
		show(R.id.menu_look);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_empty).getVisibility());
		AbsListView grid = (AbsListView) show(R.id.menu_date).getView().findViewById(R.id.stickyGridHeadersGridView);
		cell(grid, 4).performClick();
		Activity pager = Host.next(main);
		assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
		Host.click(pager, R.id.iv_right);
		pager.finish();
		Host.settle(main, 300);
		AbsListView freq = (AbsListView) show(R.id.menu_freq).getView().findViewById(R.id.gridView);
		assertEquals(14, freq.getAdapter().getCount());
		assertEquals("b0.jpg", names(freq).get(0));
		assertEquals(java.util.Arrays.asList("b0.jpg"), names((AbsListView) show(R.id.menu_look).getView().findViewById(R.id.gridView)));
		AbsListView like = (AbsListView) show(R.id.menu_like).getView().findViewById(R.id.gridView);
		assertEquals(java.util.Arrays.asList("b0.jpg"), names(like));
		org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		Host.tapItem(like, 4);
		pager = Host.next(main);
		assertEquals(5, pager.getIntent().getIntExtra("from", -1));
		assertEquals("1/1", ((TextView) pager.findViewById(R.id.tv_title)).getText().toString());
	}

	/** By folder -> Camera -> the pager on its third photo (then on the fourth, when paging); back to the main screen. */
	Activity pagerFromFolder(boolean like, boolean page) throws Exception {
		AbsListView list = folders();
		list.performItemClick(cell(list, 2), 2, 2);
		Activity catalog = Host.next(main);
		AbsListView grid = (AbsListView) catalog.findViewById(R.id.gridView);
		Host.waitFor("folder grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		Host.layout(catalog);
		org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		Host.tapItem(grid, 6);
		Activity pager = Host.next(catalog);
		if (like) Host.click(pager, R.id.iv_right);
		if (page) ((android.support.v4.view.ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(3);
		pager.finish();
		catalog.finish();
		Host.settle(main, 300);
		return pager;
	}

	static int frequency(AbsListView grid, int i) {
		return ((MediaItem) grid.getAdapter().getItem(i + ((android.widget.GridView) grid).getNumColumns())).frequency;
	}

	@Test
	public void likeAndViewsInAPagerFromAFolderReachFavouritesAndMostViewed() throws Exception {
		show(R.id.menu_like);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_empty).getVisibility());
		java.util.List<String> before = names((AbsListView) show(R.id.menu_freq).getView().findViewById(R.id.gridView));
		pagerFromFolder(true, true);
		assertEquals(java.util.Arrays.asList(before.get(2)), names((AbsListView) show(R.id.menu_like).getView().findViewById(R.id.gridView)));
		AbsListView freq = (AbsListView) show(R.id.menu_freq).getView().findViewById(R.id.gridView);
		assertEquals(before.subList(2, 4), names(freq).subList(0, 2));
		assertEquals(1, frequency(freq, 0));
		assertEquals(0, frequency(freq, 2));
		pagerFromFolder(true, false); // unlike, a second view
		show(R.id.menu_like);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_empty).getVisibility());
		freq = (AbsListView) show(R.id.menu_freq).getView().findViewById(R.id.gridView);
		assertEquals(before.get(2), names(freq).get(0));
		assertEquals(2, frequency(freq, 0));
	}

	@Test
	public void selectModeTicksTappedTilesAndLikesThem() throws Exception {
		AbsListView freq = (AbsListView) show(R.id.menu_freq).getView().findViewById(R.id.gridView);
		android.widget.ImageView pic = (android.widget.ImageView) cell(freq, 7).findViewById(R.id.item_iv_pic);
		Host.waitFor("a thumbnail", () -> pic.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		cell(freq, 4).performLongClick();
		Host.tapItem(freq, 5);
		Host.tapItem(freq, 6);
		Host.layout(main);
		boolean[] ticked = new boolean[4];
		for (int i = 0; i < 4; i++) ticked[i] = cell(freq, i + 4).findViewById(R.id.item_iv_select).getVisibility() == View.VISIBLE;
		assertTrue(java.util.Arrays.equals(new boolean[]{false, true, true, false}, ticked));
		TextView title = (TextView) main.findViewById(R.id.tv_title);
		assertEquals(main.getString(R.string.text_chosed_num, 2), title.getText().toString());
		java.util.List<String> chosen = names(freq).subList(1, 3);
		// the toolbar's like button (each tile has a like badge with the same id)
		main.findViewById(R.id.layout_album_tooler).findViewById(R.id.iv_like).performClick();
		Host.waitFor("select mode left", () -> !title.getText().toString().equals(main.getString(R.string.text_chosed_num, 2)));
		java.util.List<String> liked = names((AbsListView) show(R.id.menu_like).getView().findViewById(R.id.gridView));
		assertEquals(new java.util.HashSet<String>(chosen), new java.util.HashSet<String>(liked));
	}

	/** lets the side menu slide: its drag helper moves on each drawn frame */
	void slide() {
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			Host.layout(main);
			main.getWindow().getDecorView().draw(canvas);
			org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void menuButtonOpensTheSideMenuAndBackClosesItThenLeavesSelectMode() throws Exception {
		AbsListView freq = (AbsListView) show(R.id.menu_freq).getView().findViewById(R.id.gridView);
		android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) main.findViewById(R.id.drawer_layout);
		Host.click(main, R.id.iv_left);
		slide();
		assertTrue(drawer.isDrawerOpen(android.support.v4.view.GravityCompat.START));
		main.onBackPressed();
		slide();
		assertTrue(!drawer.isDrawerOpen(android.support.v4.view.GravityCompat.START));
		cell(freq, 4).performLongClick();
		Host.tapItem(freq, 5);
		main.onBackPressed();
		assertEquals(main.getString(R.string.selector_freq), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(!((MediaItem) freq.getAdapter().getItem(5)).selected);
		assertTrue(!main.isFinishing());
	}

	@Test
	public void dayNightSwitchRecoloursTheScreens() throws Exception {
		show(R.id.menu_date);
		TextView title = (TextView) main.findViewById(R.id.tv_title);
		int day = title.getCurrentTextColor();
		Host.click(main, R.id.layout_theme);
		Host.settle(main, 300);
		assertEquals(android.graphics.Color.WHITE, ((TextView) main.findViewById(R.id.tv_title)).getCurrentTextColor());
		assertEquals(main.getString(R.string.txt_theme_black), ((TextView) main.findViewById(R.id.tv_theme)).getText().toString());
		show(R.id.menu_folder);
		assertEquals(android.graphics.Color.WHITE, ((TextView) main.findViewById(R.id.tv_title)).getCurrentTextColor());
		Host.click(main, R.id.layout_theme);
		show(R.id.menu_freq);
		assertEquals(day, ((TextView) main.findViewById(R.id.tv_title)).getCurrentTextColor());
	}

	@Test
	public void toolsHubEntriesOpenTheirScreens() throws Exception {
		show(R.id.menu_folder);
		Host.click(main, R.id.layout_lili);
		Host.settle(main, 500);
		Fragment f = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content);
		assertTrue(f instanceof com.torrorex.photo.fragment.LiliFragment);
		int[] ids = {R.id.ilv_slim, R.id.ilv_similar, R.id.ilv_useless_photo_scan, R.id.ilv_hide, R.id.ilv_collage, R.id.ilv_record, R.id.ilv_del, R.id.ilv_like};
		String[] screens = {"BigPhotoActivity", "SimilarPhotoActivity", "UselessPhotoActivity", "LockActivity", "MediaActivity", "guide.GuideActivity2", "RecycleActivity", "LikeActivity"};
		for (int i = 0; i < ids.length; i++) {
			Host.click(main, ids[i]);
			assertEquals(".activity." + screens[i], Host.nextStarted(main).getComponent().getShortClassName());
		}
	}
}
