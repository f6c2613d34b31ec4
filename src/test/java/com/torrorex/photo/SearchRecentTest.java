package com.torrorex.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.RecentAddActivity;
import com.torrorex.photo.activity.RecentLookActivity;
import com.torrorex.photo.activity.SearchActivity;
import com.torrorex.photo.adapter.GridAdapter;
import com.torrorex.photo.media.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** Search by label and name, and the recently added / recently viewed lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchRecentTest {

	static List<String> names(AbsListView grid) {
		// GridAdapter counts the grid's header row of 4 cells in its positions, NewGridAdapter does not
		int first = grid.getAdapter() instanceof GridAdapter ? 4 : 0;
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(((MediaItem) grid.getAdapter().getItem(first + i)).name);
		return names;
	}

	static void search(Activity search, String text) throws Exception {
		((EditText) search.findViewById(R.id.et_search)).setText(text);
		Host.click(search, R.id.btn_search);
		Host.waitFor("results", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void labelGivenInAFolderGridIsFoundBySearch() throws Exception {
		PagerTest.givenPhotos();
		Activity catalog = PagerTest.openFolder(1);
		// b gets the label "Holiday" through select mode's "add label" -> "new label"
		Host.click(catalog, R.id.tv_right);
		Host.tapItem((AbsListView) catalog.findViewById(R.id.gridView), 5);
		Host.click(catalog, R.id.iv_album_more);
		PagerTest.idle(500);
		Host.click(catalog, R.id.layout_add_tag);
		Host.clickDialog(R.id.btn_create_new_tag);
		((EditText) PagerTest.dialog().findViewById(R.id.et_movie)).setText("Holiday");
		Host.clickDialog(R.id.tv_save);
		// the main screen's search finds it by the label, and the others by their names
		Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Host.click(main, R.id.iv_label);
		Activity search = Host.next(main);
		assertTrue(search instanceof SearchActivity);
		AbsListView grid = (AbsListView) search.findViewById(R.id.gridView);
		search(search, "holi");
		assertEquals(Arrays.asList("b.jpg"), names(grid));
		search(search, "c.jp");
		assertEquals(Arrays.asList("c.jpg"), names(grid));
		search(search, "zebra");
		assertTrue(names(grid).isEmpty());
	}

	@Test
	public void recentlyAddedListsNewestFirstAndRecentlyViewedListsPagedPhotos() throws Exception {
		PagerTest.givenPhotos();
		Activity added = Host.launch(new Intent(RuntimeEnvironment.getApplication(), RecentAddActivity.class));
		AbsListView addedGrid = (AbsListView) added.findViewById(R.id.gridView);
		Host.waitFor("recently added", () -> addedGrid.getAdapter() != null && addedGrid.getAdapter().getCount() == 4);
		assertEquals(Arrays.asList("d.jpg", "c.jpg", "b.jpg", "a.jpg"), names(addedGrid));
		// nothing viewed yet: the empty state
		Activity look = Host.launch(new Intent(RuntimeEnvironment.getApplication(), RecentLookActivity.class));
		Host.waitFor("empty state", () -> look.findViewById(R.id.layout_empty).getVisibility() == android.view.View.VISIBLE);
		// b opened in the pager, then paged to a: both listed, last viewed first
		Activity pager = PagerTest.openPager(1);
		((ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(2);
		Host.waitFor("page 3", () -> "3/3".equals(PagerTest.title(pager)));
		Activity again = Host.launch(new Intent(RuntimeEnvironment.getApplication(), RecentLookActivity.class));
		AbsListView viewed = (AbsListView) again.findViewById(R.id.gridView);
		Host.waitFor("recently viewed", () -> viewed.getAdapter() != null && viewed.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("a.jpg", "b.jpg"), names(viewed));
	}

	/** Likes two photos in a folder grid, then opens the tools hub's "like" entry once it lists them. */
	static Activity likeTwoAndOpenLikes() throws Exception {
		Activity catalog = CatalogTest.selectTwo();
		catalog.findViewById(R.id.layout_album_tooler).findViewById(R.id.iv_like).performClick();
		Host.waitFor("like", () -> PagerTest.title(catalog).equals("Camera"));
		Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Host.click(main, R.id.layout_lili);
		PagerTest.idle(500);
		Host.click(main, R.id.ilv_like);
		Activity likes = Host.next(main);
		AbsListView grid = (AbsListView) likes.findViewById(R.id.gridView);
		Host.waitFor("likes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return likes;
	}

	@Test
	public void likedPhotosAreListedAndUnlikedOnes() throws Exception {
		Activity likes = likeTwoAndOpenLikes();
		AbsListView grid = (AbsListView) likes.findViewById(R.id.gridView);
		assertEquals(Arrays.asList("c.jpg", "b.jpg"), names(grid));
		Host.click(likes, R.id.tv_right);
		Host.layout(likes);
		Host.tapItem(grid, 0);
		likes.findViewById(R.id.layout_album_tooler).findViewById(R.id.iv_like).performClick();
		Host.clickDialog(R.id.btn_sure);
		Host.waitFor("unlike", () -> !com.torrorex.photo.cache.ImageFileDeleter.isLiked(PagerTest.stored(new File(PagerTest.camera, "c.jpg"))));
		PagerTest.idle(300);
		assertEquals(Arrays.asList("b.jpg"), names(grid));
	}

	@Test
	public void newFolderFromTheMoveDialogReceivesTheMovedPhoto() throws Exception {
		Activity likes = likeTwoAndOpenLikes();
		AbsListView grid = (AbsListView) likes.findViewById(R.id.gridView);
		Host.click(likes, R.id.tv_right);
		Host.layout(likes);
		Host.tapItem(grid, 0);
		likes.findViewById(R.id.layout_move).performClick();
		PagerTest.idle(300);
		// the folder list's first row is "new folder"
		AbsListView folders = (AbsListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_fold);
		folders.performItemClick(null, 0, 0);
		PagerTest.idle(300);
		((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_new_folder)).setText("Party");
		Host.clickDialog(R.id.tv_new_folder_new_sure);
		File party = new File(android.os.Environment.getExternalStorageDirectory(), "Party");
		Host.waitFor("moved", () -> new File(party, "c.jpg").exists());
		assertTrue(party.isDirectory());
		assertFalse(new File(PagerTest.camera, "c.jpg").exists());
	}
}
