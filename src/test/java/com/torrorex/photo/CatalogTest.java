package com.torrorex.photo;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.*;

/** A folder's grid (MediaCatalogActivity, from the main screen's folder view): select mode and its actions. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	static AbsListView grid(Activity catalog) {
		return (AbsListView) catalog.findViewById(R.id.gridView);
	}

	/** The Camera folder in select mode with its two newest photos (c, b) ticked. */
	static Activity selectTwo() throws Exception {
		PagerTest.givenPhotos();
		Activity catalog = PagerTest.openFolder(1);
		Host.click(catalog, R.id.tv_right);
		Host.tapItem(grid(catalog), 4);
		Host.tapItem(grid(catalog), 5);
		assertEquals(catalog.getString(R.string.text_chosed_num, 2), PagerTest.title(catalog));
		return catalog;
	}

	@Test
	public void selectedPhotosAreDeleted() throws Exception {
		Activity catalog = selectTwo();
		Host.click(catalog, R.id.iv_del);
		Host.clickDialog(R.id.tv_del);
		File a = new File(PagerTest.camera, "a.jpg"), b = new File(PagerTest.camera, "b.jpg"), c = new File(PagerTest.camera, "c.jpg");
		Host.waitFor("delete", () -> !b.exists() && !c.exists());
		Host.waitFor("grid", () -> grid(catalog).getAdapter().getCount() == 1);
		assertTrue(a.exists());
		assertNotEquals(catalog.getString(R.string.txt_operation_failure), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(PagerTest.listed().contains(b.getPath()));
		assertFalse(PagerTest.listed().contains(c.getPath()));
		assertEquals(catalog.getString(R.string.btn_select), ((TextView) catalog.findViewById(R.id.tv_right)).getText().toString());
	}

	@Test
	public void deletingAllOfAFolderClosesIt() throws Exception {
		PagerTest.givenPhotos();
		Activity catalog = PagerTest.openFolder(1);
		Host.click(catalog, R.id.tv_right);
		Host.click(catalog, R.id.iv_left);
		assertEquals(catalog.getString(R.string.text_chosed_num, 3), PagerTest.title(catalog));
		Host.click(catalog, R.id.iv_del);
		Host.clickDialog(R.id.tv_del);
		Host.waitFor("delete", () -> !new File(PagerTest.camera, "a.jpg").exists());
		Host.waitFor("closed", catalog::isFinishing);
	}

	@Test
	public void selectedPhotosMoveToAnotherFolder() throws Exception {
		Activity catalog = selectTwo();
		Host.click(catalog, R.id.iv_album_more);
		PagerTest.idle(500);
		PagerTest.pickFolder(catalog, R.id.layout_move, PagerTest.trip);
		File b = new File(PagerTest.trip, "b.jpg"), c = new File(PagerTest.trip, "c.jpg");
		Host.waitFor("move", () -> b.exists() && c.exists());
		Host.waitFor("grid", () -> grid(catalog).getAdapter().getCount() == 1);
		assertTrue(PagerTest.listed().containsAll(Arrays.asList(b.getPath(), c.getPath())));
		assertFalse(new File(PagerTest.camera, "b.jpg").exists());
	}

	@Test
	public void collagePickerNeedsTwoPhotosThenStartsTheCollage() throws Exception {
		PagerTest.givenPhotos();
		Activity main = Host.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.torrorex.photo.activity.MainActivity.class));
		Host.click(main, R.id.layout_lili);
		PagerTest.idle(500);
		Host.click(main, R.id.ilv_collage);
		Activity picker = Host.next(main);
		AbsListView photos = grid(picker);
		Host.waitFor("photos", () -> photos.getAdapter() != null && photos.getAdapter().getCount() > 0);
		Host.layout(picker);
		Host.tapItem(photos, 4);
		Host.click(picker, R.id.start_collage_pic_btn);
		assertEquals(picker.getString(R.string.tip_select_two), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertNull(Host.nextStarted(picker));
		Host.tapItem(photos, 6);
		Host.click(picker, R.id.start_collage_pic_btn);
		android.content.Intent collage = Host.nextStarted(picker);
		assertEquals(com.torrorex.photo.activity.CollageActivity.class.getName(), collage.getComponent().getClassName());
		// all photos, newest first: d, c, b, a
		assertEquals(Arrays.asList(new File(PagerTest.trip, "d.jpg").getPath(), new File(PagerTest.camera, "b.jpg").getPath()),
				collage.getStringArrayListExtra("select_picture_path"));
	}
}
