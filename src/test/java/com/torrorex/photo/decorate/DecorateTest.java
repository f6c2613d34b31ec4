package com.torrorex.photo.decorate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.torrorex.musicalbum.ui.edit.PhotoPickAdapter;
import com.torrorex.photo.Host;
import com.torrorex.photo.decorate.ui.activity.DecorateActivity;
import com.torrorex.photo.decorate.ui.activity.DecorateHomeActivity;
import com.torrorex.photo.decorate.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The decorate screen: a photo gets a frame (or stickers) and is saved beside itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateTest {

    /** As SelectCollageActivity / GalleryCateActivity send it: the photo's Uri, edit type 2 (frame). */
    @Test
    public void framedPhotoIsSaved() throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg"), 300, 200, 0xFF3366CC, 1_600_000_000_000L);
        Host.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra("GALLERY_EDIT_TYPE", 2).putExtra("intent_uri_edit_image", Uri.fromFile(photo));
        DecorateActivity a = (DecorateActivity) Host.launch(intent);
        Host.listItem(a, R.id.recyclerView, 1).performClick();
        Host.layout(a);
        Host.click(a, R.id.save_button);
        File[] files = photo.getParentFile().listFiles();
        assertEquals(2, files.length);
        File saved = files[0].equals(photo) ? files[1] : files[0];
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(out);
        assertTrue(Host.nearColor(0xFFFFFFFF, out.getPixel(2, 2))); // the white frame's border
        assertTrue(Host.nearColor(0xFF3366CC, out.getPixel(out.getWidth() / 2, out.getHeight() * 3 / 4))); // the photo
        assertTrue(a.isFinishing());
    }

    /** The decorate home: "start" asks for a JPEG; the one picked in the media store opens the decorate screen on its file. */
    @Test
    public void homePickOpensDecorate() throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg"), 300, 200, 0xFF3366CC, 1_600_000_000_000L);
        Host.install(null);
        Uri picked;
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{photo.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), DecorateHomeActivity.class));
        Host.click(home, R.id.start_make_tv);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/jpeg", pick.intent.getType());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Activity decorate = Host.next(home);
        assertEquals(photo.getPath(), decorate.getIntent().getStringExtra("user_pic_path"));
        RecyclerView frames = (RecyclerView) decorate.findViewById(R.id.recyclerView);
        // the frame list is loaded off the main thread: 4 frames + "More"
        Host.waitFor("frames", () -> frames.getAdapter() != null && frames.getAdapter().getItemCount() == 5);
    }

    /** No picture: the home shows a tip and opens nothing; the decorate screen given none (or a lost file) closes at once. */
    @Test
    public void noPhotoNoDecorate() throws Exception {
        Host.install(null);
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), DecorateHomeActivity.class));
        Host.click(home, R.id.start_make_tv);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/999")));
        for (Intent started; (started = Host.nextStarted(home)) != null; ) assertNull(started.getComponent()); // only the picker
        assertEquals(home.getString(R.string.decorate_pic_empty_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.launch(new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)).isFinishing());
    }

    /** A tap on the photo opens its tools: turned a quarter and filtered "Mono", it is saved so inside the frame. */
    @Test
    public void photoTurnedAndFilteredInFrame() throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg"), 300, 200, 0xFF3366CC, 1_600_000_000_000L);
        Host.install(null);
        DecorateActivity a = (DecorateActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra("GALLERY_EDIT_TYPE", 2).putExtra("intent_uri_edit_image", Uri.fromFile(photo)));
        Host.listItem(a, R.id.recyclerView, 1).performClick();
        final ViewGroup collage = (ViewGroup) a.findViewById(R.id.collageView);
        Host.waitFor("photo in frame", () -> { Host.layout(a); return collage.getChildCount() == 1; });
        View grid = collage.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        Host.click(a, R.id.btn_rotation);
        Host.click(a, R.id.btn_filter);
        Host.waitFor("filter list", () -> { Host.layout(a); return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter() instanceof PhotoPickAdapter; });
        Host.listItem(a, R.id.recyclerView, 1).performClick();
        Host.settle(a, 500);
        Host.click(a, R.id.save_button);
        File saved = photo.getParentFile().listFiles((d, n) -> !n.equals("p.jpg"))[0];
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        // the dark square, upper left in the photo, is now upper right (unturned it would be at 0.35, 0.35)
        assertTrue(Host.nearColor(0xFF000000, out.getPixel(out.getWidth() * 6 / 10, out.getHeight() / 4)));
        assertTrue(Host.nearColor(0xFF626262, out.getPixel(out.getWidth() * 35 / 100, out.getHeight() * 35 / 100))); // blue, made grey
    }

    /** Long press in the frame strip: a built-in frame is kept (hint); a downloaded one is deleted after asking. */
    @Test
    public void downloadedFrameDeletedBuiltinKept() throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg"), 300, 200, 0xFF3366CC, 1_600_000_000_000L);
        File frame = new File(FileUtil.getFrameDir(RuntimeEnvironment.getApplication()), "frame_5"); // as the frame store leaves it
        Host.writePhoto(new File(frame, "frame.png"), 200, 300, 0xFFD4AF37, 1_600_000_000_000L);
        Host.install(null);
        Activity a = Host.launch(new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra("GALLERY_EDIT_TYPE", 2).putExtra("intent_uri_edit_image", Uri.fromFile(photo)));
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.recyclerView);
        Host.listItem(a, R.id.recyclerView, 5);
        assertEquals(6, strip.getAdapter().getItemCount()); // 4 built-in, the downloaded one, "More"
        Host.listItem(a, R.id.recyclerView, 1).performLongClick();
        assertEquals(a.getString(R.string.decorate_delete_frame_res_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Host.listItem(a, R.id.recyclerView, 4).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor("frame removed", () -> strip.getAdapter().getItemCount() == 5);
        assertFalse(frame.exists());
    }
}
