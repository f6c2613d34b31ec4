package com.torrorex.photo.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torrorex.photo.Host;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.activity.guide.AnalysisEndFragment;
import com.torrorex.photo.activity.guide.GuideActivity2;
import com.torrorex.photo.activity.guide.PhotoTakenDateAnalysisFragment;
import com.torrorex.photo.activity.guide.TotalPhotoFragment;
import com.torrorex.photo.activity.guide.TotalStorageFragment;
import com.torrorex.photo.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The statistics tour (tools hub -> record entry -> GuideActivity2): counts, charts, sharing its end page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTourTest {

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** n photos: 3 in spring (April), 5 in summer (July), 2 in autumn (October), the rest in winter (January). */
	static long photos(int n) throws Exception {
		int[] months = {Calendar.APRIL, Calendar.APRIL, Calendar.APRIL, Calendar.JULY, Calendar.JULY, Calendar.JULY, Calendar.JULY, Calendar.JULY,
				Calendar.OCTOBER, Calendar.OCTOBER, Calendar.JANUARY, Calendar.JANUARY};
		long bytes = 0;
		for (int i = 0; i < n; i++) {
			Calendar c = Calendar.getInstance();
			c.set(2025, months[i], 10 + i, 12, 0);
			File f = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + i + ".jpg"), 400, 300, 0xFF204080 + i * 0x10, c.getTimeInMillis());
			bytes += f.length();
		}
		Host.install(null);
		return bytes;
	}

	/** MainActivity -> tools hub -> "record" entry. */
	static Activity main() throws Exception {
		Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		idle(500);
		Host.click(main, R.id.layout_lili);
		idle(500);
		Host.waitFor("photos loaded", () -> com.torrorex.photo.MediaDataManager.getInstance().getAllMedia() != null);
		Host.click(main, R.id.ilv_record);
		return main;
	}

	static GuideActivity2 tour(Activity main) throws Exception {
		Activity tour = Host.next(main);
		assertTrue(tour instanceof GuideActivity2);
		assertFalse(tour.getIntent().getBooleanExtra("fromSplash", true));
		VerticalViewPager pager = (VerticalViewPager) tour.findViewById(R.id.vertical_view_pager);
		Host.waitFor("tour pages", () -> pager.getAdapter() != null);
		return (GuideActivity2) tour;
	}

	static Fragment show(GuideActivity2 tour, Class<?> page) {
		VerticalViewPager pager = (VerticalViewPager) tour.findViewById(R.id.vertical_view_pager);
		for (int i = 0; i < tour.mFragments.size(); i++) {
			if (page.isInstance(tour.mFragments.get(i))) {
				pager.setCurrentItem(i, false);
				idle(3500); // the page's entrance animation
				Host.layout(tour);
				return tour.mFragments.get(i);
			}
		}
		throw new AssertionError("no page " + page.getSimpleName());
	}

	static String number(Fragment page) {
		return ((TextView) page.getView().findViewById(R.id.photo_variable_tv)).getText().toString();
	}

	static Bitmap screenshot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return b;
	}

	/** Height in pixels of what is drawn in the chart's column i (of n), i.e. the pixels that differ from the chart's top-left. */
	static int drawnHeight(Bitmap shot, View chart, int i, int n) {
		int[] at = new int[2];
		chart.getLocationInWindow(at);
		int x = at[0] + chart.getWidth() * (2 * i + 1) / (2 * n);
		int background = shot.getPixel(at[0] + 1, at[1] + 1), count = 0;
		for (int y = at[1]; y < at[1] + chart.getHeight(); y++) if (!Host.nearColor(background, shot.getPixel(x, y))) count++;
		return count;
	}

	@Test
	public void tourShowsTheCountsStorageSeasonsChartAndSharesItsEndPage() throws Exception {
		long bytes = photos(12);
		Host.addShareTarget("com.example.chat");
		GuideActivity2 tour = tour(main());

		assertEquals("12", number(show(tour, TotalPhotoFragment.class)));
		Fragment storage = show(tour, TotalStorageFragment.class);
		assertTrue(number(storage).endsWith("%"));
		assertTrue(((TextView) storage.getView().findViewById(R.id.photo_tip_tv)).getText().toString().contains(FileUtils.formatSize(bytes)));

		Fragment seasons = show(tour, PhotoTakenDateAnalysisFragment.class);
		assertEquals(tour.getResources().getStringArray(R.array.seasons)[1], number(seasons)); // summer has the most
		ColumnChartView chart = (ColumnChartView) seasons.getView().findViewById(R.id.chart);
		List<Column> columns = chart.getColumnChartData().getColumns();
		int[] counts = {3, 5, 2, 2};
		for (int i = 0; i < 4; i++) assertEquals(counts[i], columns.get(i + 1).getValues().get(0).getValue(), 0.01);
		Bitmap shot = screenshot(tour, "statistics-tour-seasons.png");
		int spring = drawnHeight(shot, chart, 1, 6), summer = drawnHeight(shot, chart, 2, 6), autumn = drawnHeight(shot, chart, 3, 6);
		assertTrue(spring + " " + summer + " " + autumn, summer > spring && spring > autumn && autumn > 0);

		Fragment end = show(tour, AnalysisEndFragment.class);
		assertSame(end, tour.mFragments.get(tour.mFragments.size() - 1));
		View page = end.getView().findViewById(R.id.base_layout), button = end.getView().findViewById(R.id.btn_share);
		button.performClick();
		idle(300);
		GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
		targets.performItemClick(null, 0, 0);
		Intent sent = Host.nextStarted(tour);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		File image = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(image.getPath().startsWith(FileUtils.getSharePicDir()));
		Bitmap shared = BitmapFactory.decodeFile(image.getPath());
		// the page as shown (its background), with the app's band below and without the share button
		assertEquals(page.getWidth(), shared.getWidth());
		assertTrue(shared.getHeight() > page.getHeight());
		int background = 0xFF1B2A4A;
		assertTrue(Host.nearColor(background, shared.getPixel(page.getWidth() / 2, 2)));
		int bx = button.getLeft() + button.getWidth() / 2, by = button.getTop() + button.getHeight() / 2;
		for (View v = (View) button.getParent(); v != page; v = (View) v.getParent()) { bx += v.getLeft(); by += v.getTop(); }
		assertTrue(Host.nearColor(background, shared.getPixel(bx, by)));
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@Test
	public void withFewerThanTenPhotosTheRecordEntrySaysSoAndOpensNothing() throws Exception {
		photos(9);
		Activity main = main();
		idle(300);
		assertNull(Host.nextStarted(main));
		assertEquals(main.getString(R.string.pic_library_no_image_text), ShadowToast.getTextOfLatestToast());
	}
}
