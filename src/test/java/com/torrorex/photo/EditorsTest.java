package com.torrorex.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.torrorex.photo.activity.MainActivity;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo editors, each opened as the app does: main screen -> folder tile -> folder grid ->
 * photo tile -> pager -> edit bar -> editor; an edit and "ok" write a changed copy beside the
 * photo that the media store lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {

	File camera;
	File photo;
	byte[] original;

	@Before
	public void setUp() throws Exception {
		File dir = Files.createTempDirectory("photos").toFile();
		Host.writePhoto(new File(dir, "Camera/a.png"), 330, 220, Color.rgb(200, 150, 120), 1700000000000L);
		Host.install(dir.getPath());
		camera = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
		photo = new File(camera, "a.png");
		original = Files.readAllBytes(photo.toPath());
	}

	/** The pager on the first photo, reached from the main screen's folder tile. */
	Activity pager() throws Exception {
		Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Host.settle(main, 2000);
		GridView folders = main.findViewById(R.id.catalogView);
		folders.performItemClick(folders.getChildAt(2), folders.getFirstVisiblePosition() + 2, 0);
		Activity catalog = Host.next(main);
		Host.settle(catalog, 1000);
		tile(catalog.getWindow().getDecorView(), 0).performClick();
		Activity pager = Host.next(catalog);
		Host.settle(pager, 500);
		return pager;
	}

	/** The editor that the pager's edit bar item opens. */
	Activity editor(int item) throws Exception {
		Activity pager = pager();
		Host.click(pager, R.id.iv_edit);
		Host.click(pager, item);
		Activity editor = Host.next(pager);
		Host.settle(editor, 1000);
		return editor;
	}

	static View tile(View v, int index) {
		if (Integer.valueOf(index).equals(v.getTag(R.id.tag_first))) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = tile(((ViewGroup) v).getChildAt(i), index);
			if (f != null) return f;
		}
		return null;
	}

	/** Clicks ok, waits for the editor to close, checks the source is untouched and returns the copy (listed by the store). */
	Bitmap save(Activity editor) throws Exception {
		return save(editor, true);
	}

	Bitmap save(Activity editor, boolean ok) throws Exception {
		if (ok) Host.click(editor, R.id.btn_ok);
		Host.settle(editor, 5000);
		assertTrue("editor closed", editor.isFinishing());
		assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
		String[] names = camera.list((d, n) -> !n.equals("a.png"));
		assertEquals(Arrays.toString(names), 1, names.length);
		File copy = new File(camera, names[0]);
		boolean listed = false;
		for (MediaItem item : MediaUtils.loadMedias(true)) listed |= item.path.equals(copy.getPath());
		assertTrue(copy + " listed", listed);
		return BitmapFactory.decodeFile(copy.getPath());
	}

	static int brightness(Bitmap b) {
		long sum = 0;
		for (int y = 0; y < b.getHeight(); y += 4) for (int x = 0; x < b.getWidth(); x += 4) {
			int c = b.getPixel(x, y);
			sum += Color.red(c) + Color.green(c) + Color.blue(c);
		}
		return (int) (sum / ((b.getHeight() + 3) / 4) / ((b.getWidth() + 3) / 4) / 3);
	}

	static int whitePixels(Bitmap b, int fromY) {
		int n = 0;
		for (int y = fromY; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) {
			int c = b.getPixel(x, y);
			if (Color.red(c) > 235 && Color.green(c) > 235 && Color.blue(c) > 235) n++;
		}
		return n;
	}

	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cropToSquare() throws Exception {
		Activity cut = editor(R.id.layout_crop);
		Host.click(cut, R.id.btn_cut_1_1);
		Bitmap saved = save(cut);
		assertEquals(saved.getWidth(), saved.getHeight(), 2);
	}

	@Test
	public void rotateRight() throws Exception {
		Activity rotate = editor(R.id.layout_rotation);
		Host.click(rotate, R.id.btn_right);
		Bitmap saved = save(rotate);
		assertEquals(220, saved.getWidth());
		assertEquals(330, saved.getHeight());
	}

	@Test
	public void brighten() throws Exception {
		Activity light = editor(R.id.layout_brightness);
		SeekBar bar = light.findViewById(R.id.bar_light);
		drag(bar, bar.getWidth() / 2, bar.getHeight() / 2, bar.getWidth() - 1, bar.getHeight() / 2);
		Bitmap saved = save(light);
		assertTrue(brightness(saved) > brightness(BitmapFactory.decodeFile(photo.getPath())) + 20);
	}

	@Test
	public void filter() throws Exception {
		Activity filter = editor(R.id.layout_filter);
		LinearLayout strip = filter.findViewById(R.id.images_layout);
		strip.getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap saved = save(filter);
		int before = BitmapFactory.decodeFile(photo.getPath()).getPixel(10, 10), after = saved.getPixel(10, 10);
		assertNotEquals(before, after);
	}

	@Test
	public void smoothSkin() throws Exception {
		Activity skin = editor(R.id.layout_skin);
		// the screen opens with a first render (level 5) under a loading dialog
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) Host.settle(skin, 50);
		Bitmap saved = save(skin);
		assertTrue(brightness(saved) > brightness(BitmapFactory.decodeFile(photo.getPath())) + 5);
	}

	@Test
	public void filmCaption() throws Exception {
		Activity movie = editor(R.id.layout_flim);
		Host.click(movie, R.id.tv_text);
		Dialog caption = ShadowDialog.getLatestDialog();
		((android.widget.EditText) caption.findViewById(R.id.et_movie)).setText("Summer");
		caption.findViewById(R.id.tv_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(caption.isShowing());
		Bitmap saved = save(movie);
		// the picture in an 8:5 band, the caption written in white near its bottom
		assertEquals(saved.getWidth() * 5 / 8, saved.getHeight(), 2);
		assertTrue(whitePixels(saved, saved.getHeight() * 3 / 4) > 20);
		assertEquals(0, whitePixels(BitmapFactory.decodeFile(photo.getPath()), 0));
	}

	@Test
	public void graffitiStroke() throws Exception {
		Activity graffiti = editor(R.id.layout_brush);
		Host.click(graffiti, R.id.iv_color);
		Host.click(graffiti, R.id.layout_red);
		View canvas = ((ViewGroup) graffiti.findViewById(R.id.layout_drawview)).getChildAt(0);
		drag(canvas, canvas.getWidth() * 0.1f, canvas.getHeight() * 0.75f, canvas.getWidth() * 0.9f, canvas.getHeight() * 0.75f);
		Bitmap saved = save(graffiti);
		assertEquals(330, saved.getWidth());
		int c = saved.getPixel(165, 165);
		assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100);
	}

	@Test
	public void mosaicBlocks() throws Exception {
		Activity mosaic = editor(R.id.layout_mosaic);
		View editor = ((ViewGroup) mosaic.findViewById(R.id.imageContent)).getChildAt(0);
		// down the photo's x = 82, the dark square's left edge (blocks of 5 pixels: 80..84 take the colour at 82)
		float scale = Math.min(editor.getWidth() / 330f, editor.getHeight() / 220f);
		float x = (editor.getWidth() - 330 * scale) / 2 + 82 * scale, top = (editor.getHeight() - 220 * scale) / 2;
		drag(editor, x, top + 60 * scale, x, top + 105 * scale);
		Bitmap saved = save(mosaic);
		Bitmap before = BitmapFactory.decodeFile(photo.getPath());
		assertEquals(before.getPixel(200, 10), before.getPixel(80, 80));
		assertEquals(before.getPixel(100, 80), saved.getPixel(80, 80));
		assertEquals(saved.getPixel(84, 80), saved.getPixel(80, 80));
	}

	interface Edit { void on(Activity editor) throws Exception; }

	Activity cancel(Activity pager, int item, Edit edit) throws Exception {
		Host.click(pager, item);
		Activity editor = Host.next(pager);
		Host.settle(editor, 500);
		edit.on(editor);
		Host.click(editor, R.id.btn_cancel);
		return editor;
	}

	@Test
	public void cancelAsksToSave() throws Exception {
		Activity pager = pager();
		Host.click(pager, R.id.iv_edit);
		// changed, then cancelled: the prompt; "cancel" there leaves without writing
		Activity rotate = cancel(pager, R.id.layout_rotation, e -> Host.click(e, R.id.btn_right));
		Dialog cue = ShadowDialog.getLatestDialog();
		assertTrue(cue instanceof com.torrorex.photo.dialog.SaveCueDialog && cue.isShowing());
		cue.findViewById(R.id.tv_cancle).performClick();
		Host.settle(rotate, 1000);
		assertTrue(rotate.isFinishing());
		assertArrayEquals(new String[]{"a.png"}, camera.list());
		// unchanged (the crop window as it opened): closes at once
		Activity cut = cancel(pager, R.id.layout_crop, e -> { });
		assertTrue(cut.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// "save" in the prompt saves
		Activity filter = cancel(pager, R.id.layout_filter, e -> ((LinearLayout) e.findViewById(R.id.images_layout)).getChildAt(3).performClick());
		cue = ShadowDialog.getLatestDialog();
		assertTrue(cue instanceof com.torrorex.photo.dialog.SaveCueDialog && cue.isShowing());
		cue.findViewById(R.id.tv_save).performClick();
		assertNotEquals(BitmapFactory.decodeFile(photo.getPath()).getPixel(10, 10), save(filter, false).getPixel(10, 10));
	}

	@Test
	public void hiddenPhotoStaysHidden() throws Exception {
		Activity shown = pager();
		Host.click(shown, R.id.iv_hide);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		Host.settle(shown, 3000);
		assertEquals(1, com.torrorex.photo.dao.HiddenPhotoDao.getPhotos(false).size());
		// the vault's grid opens the pager so
		Activity pager = Host.launch(new Intent(RuntimeEnvironment.getApplication(), com.torrorex.photo.activity.MediaPagerActivity.class)
				.putExtra("position", 0).putExtra("from", 1).putExtra("isFake", false));
		Host.click(pager, R.id.iv_edit);
		// rotate (the editors' shared save) and filter (its own hidden branch)
		Host.click(pager, R.id.layout_rotation);
		Activity rotate = Host.next(pager);
		Host.click(rotate, R.id.btn_right);
		Host.click(rotate, R.id.btn_ok);
		Host.settle(rotate, 5000);
		assertTrue(rotate.isFinishing());
		Host.click(pager, R.id.layout_filter);
		Activity filter = Host.next(pager);
		Host.settle(filter, 500);
		((LinearLayout) filter.findViewById(R.id.images_layout)).getChildAt(3).performClick();
		Host.click(filter, R.id.btn_ok);
		Host.settle(filter, 5000);
		assertTrue(filter.isFinishing());
		java.util.List<MediaItem> hidden = com.torrorex.photo.dao.HiddenPhotoDao.getPhotos(false);
		assertEquals(3, hidden.size());
		for (MediaItem item : MediaUtils.loadMedias(true)) assertFalse(item.path, item.path.startsWith(camera.getPath()));
		String[] visible = camera.list((d, n) -> !n.startsWith("."));
		assertEquals(Arrays.toString(camera.list()), 0, visible.length);
		int rotated = 0, filtered = 0;
		for (MediaItem item : hidden) {
			Bitmap b = BitmapFactory.decodeFile(item.hidePath);
			if (b.getWidth() == 220 && b.getHeight() == 330) rotated++;
			else if (!near(b.getPixel(10, 10), Color.rgb(200, 150, 120))) filtered++;
		}
		assertEquals(1, rotated);
		assertEquals(1, filtered);
	}

	static boolean near(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) < 8 && Math.abs(Color.green(a) - Color.green(b)) < 8 && Math.abs(Color.blue(a) - Color.blue(b)) < 8;
	}

	@Test
	public void editorsRefuse() throws Exception {
		Activity pager = pager();
		Host.click(pager, R.id.iv_edit);
		// film: "ok" without a caption says so and stays
		Host.click(pager, R.id.layout_flim);
		Activity movie = Host.next(pager);
		Host.click(movie, R.id.btn_ok);
		Host.settle(movie, 500);
		assertEquals(movie.getString(R.string.txt_subtitle_edit_no), ShadowToast.getTextOfLatestToast());
		assertFalse(movie.isFinishing());
		movie.finish();
		// mosaic: "ok" without a stroke does nothing
		Host.click(pager, R.id.layout_mosaic);
		Activity mosaic = Host.next(pager);
		Host.settle(mosaic, 500);
		Host.click(mosaic, R.id.btn_ok);
		Host.settle(mosaic, 1000);
		assertFalse(mosaic.isFinishing());
		mosaic.finish();
		assertArrayEquals(new String[]{"a.png"}, camera.list());
		// the photo's file is gone: no editor opens
		assertTrue(photo.delete());
		Host.click(pager, R.id.layout_crop);
		assertEquals(pager.getString(R.string.tip_no_exist), ShadowToast.getTextOfLatestToast());
		assertNull(Host.nextStarted(pager));
	}
}
