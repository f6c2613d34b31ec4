package com.torrorex.photo.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralralia.gallery.manager.CacheManager;
import com.ralralia.gallery.ui.activity.GalleryCateActivity;
import com.torrorex.musicalbum.util.BitmapUtils;
import com.torrorex.photo.Host;
import com.torrorex.photo.R;
import com.torrorex.photo.decorate.ui.activity.DecorateActivity;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.host.GalleryServer;
import com.torrorex.photo.host.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The gallery picker (GalleryCateActivity) as the frame screen opens it: Local albums, Online categories. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPickerTest {

    /** A frame with two windows; tapping the empty one opens the picker, whose Local album photo fills it. */
    @Test
    public void frameAddPictureFromLocalAlbum() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File photo = Host.writePhoto(new File(storage, "DCIM/Camera/p.jpg"), 300, 200, 0xFF3366CC, 1_600_000_000_000L);
        File trip = Host.writePhoto(new File(storage, "DCIM/Trips/t.jpg"), 200, 200, 0xFF33AA33, 1_600_000_100_000L);
        Host.install(null);
        File frame = FileUtil.getFrameFolder(RuntimeEnvironment.getApplication(), 7);
        Host.writePhoto(new File(frame, "frame.png"), 400, 200, 0x00000000, 0);
        write(new File(frame, "frame.json"), "{\"grids\":[{\"x\":0,\"y\":0,\"w\":0.5,\"h\":1},{\"x\":0.5,\"y\":0,\"w\":0.5,\"h\":1}]}");
        DecorateActivity decorate = (DecorateActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra("GALLERY_EDIT_TYPE", 2).putExtra("intent_uri_edit_image", Uri.fromFile(photo)));
        Host.listItem(decorate, R.id.recyclerView, 4).performClick();
        Host.layout(decorate);
        ViewGroup collage = (ViewGroup) decorate.findViewById(R.id.collageView);
        tap(collage.getChildAt(1));

        ShadowActivity.IntentForResult asked = shadowOf(decorate).getNextStartedActivityForResult();
        assertNotNull("no picker started", asked);
        assertEquals(2, asked.intent.getIntExtra(GalleryCateActivity.EXTRA_SELECT_MODEL, -1));
        GalleryCateActivity picker = (GalleryCateActivity) Host.launch(asked.intent);
        String[] albums = {"Recent", "Trips", "Camera"};
        for (int i = 0; i < albums.length; i++) {
            assertEquals(albums[i], ((TextView) Host.listItem(picker, R.id.fragment_local_photo_rv, i).findViewById(R.id.gallery_album_name)).getText().toString());
        }
        Host.listItem(picker, R.id.fragment_local_photo_rv, 1).performClick();
        Host.waitFor("album grid", () -> picker.findViewById(R.id.activity_local_photo_rv) != null);
        Host.layout(picker);
        GridView grid = (GridView) picker.findViewById(R.id.activity_local_photo_rv);
        assertEquals(1, grid.getAdapter().getCount());
        grid.getChildAt(0).findViewById(R.id.local_photo_checkable_item_draweeview).performClick();
        Host.click(picker, R.id.gallery_window_select_finish_btn);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(trip.getPath(), result.getStringExtra("path"));

        shadowOf(decorate).receiveResult(asked.intent, shadowOf(picker).getResultCode(), result);
        Host.layout(decorate);
        Bitmap shown = BitmapUtils.capture(collage);
        assertTrue(Host.nearColor(0xFF33AA33, shown.getPixel(shown.getWidth() * 7 / 8, shown.getHeight() / 8)));
        assertTrue(Host.nearColor(0xFF3366CC, shown.getPixel(shown.getWidth() / 16, shown.getHeight() * 7 / 8)));
    }

    /** The Recent tab's camera tile: back from the camera, its shot shows first in Recent and can be picked. */
    @Test
    public void cameraTileShotShowsInRecent() throws Exception {
        Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/old.jpg"), 100, 100, 0xFF3366CC, 1_600_000_000_000L);
        MediaStoreProvider store = Host.install(null);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<GalleryCateActivity> c = Robolectric.buildActivity(GalleryCateActivity.class, new Intent()
                .putExtra(GalleryCateActivity.EXTRA_SELECT_MODEL, 2)).setup();
        GalleryCateActivity picker = c.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Host.layout(picker);
        GridView recent = (GridView) picker.findViewById(R.id.fragment_recent_photo_rv);
        recent.getChildAt(0).findViewById(R.id.local_photo_checkable_item_draweeview).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
        c.pause().stop(); // the camera covers the picker
        File taken = Host.writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "taken.jpg"), 100, 100, 0xFF33AA33, 0);
        try (java.io.OutputStream out = picker.getContentResolver().openOutputStream((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(taken.toPath())); // the camera app writes its shot
        }
        shadowOf(picker).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Host.runMediaScanner(store);
        c.restart().resume();
        Host.waitFor("shot in Recent", () -> recent.getAdapter().getCount() == 3);
        Host.layout(picker);
        recent.getChildAt(1).findViewById(R.id.local_photo_checkable_item_draweeview).performClick();
        assertArrayEquals(Files.readAllBytes(taken.toPath()), Files.readAllBytes(new File(picker.getCurrentPhoto().getPath()).toPath()));
    }

    /** The Online tab lists the server's categories; a category's photos show; a picked one is downloaded and returned. */
    @Test
    public void onlineCategoriesAndPhotos() throws Exception {
        Host.install(null);
        File dir = Files.createTempDirectory("gallery").toFile();
        write(new File(dir, "a_sea/name.txt"), "Sea");
        for (int i = 0; i < 3; i++) Host.writePhoto(new File(dir, "a_sea/s" + i + ".jpg"), 120, 80, 0xFF2255EE, 0);
        Host.writePhoto(new File(dir, "b_town/t0.jpg"), 80, 120, 0xFFEE5522, 0);
        GalleryServer server = GalleryServer.start(dir, 0);
        try {
            GalleryCateActivity picker = (GalleryCateActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), GalleryCateActivity.class)
                    .putExtra(GalleryCateActivity.EXTRA_SELECT_MODEL, 2));
            Host.click(picker, R.id.main_header_tv3);
            View sea = Host.listItem(picker, R.id.wallpaper_cate_rv, 0);
            Host.listItem(picker, R.id.wallpaper_cate_rv, 1);
            assertEquals(2, ((RecyclerView) picker.findViewById(R.id.wallpaper_cate_rv)).getAdapter().getItemCount());
            assertEquals("Sea", ((TextView) sea.findViewById(R.id.gallery_cate_title)).getText().toString());
            sea.performClick();
            Host.waitFor("online photos", () -> {
                Host.layout(picker);
                RecyclerView rv = findRecycler(picker.findViewById(R.id.main_fragment_container));
                return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null;
            });
            RecyclerView photos = findRecycler(picker.findViewById(R.id.main_fragment_container));
            photos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.online_photo_checkable_item_draweeview).performClick();
            Host.waitFor("download", () -> picker.getCurrentPhoto() != null);
            Host.click(picker, R.id.gallery_window_select_finish_btn);
            File got = new File(shadowOf(picker).getResultIntent().getStringExtra("path"));
            assertArrayEquals(Files.readAllBytes(new File(dir, "a_sea/s2.jpg").toPath()), Files.readAllBytes(got.toPath()));
        } finally {
            server.stop();
        }
    }

    /** A category of 35 photos comes in pages of 30: scrolling to the end of the first page loads the rest. */
    @Test
    public void onlineNextPageOnScroll() throws Exception {
        Host.install(null);
        File dir = Files.createTempDirectory("gallery").toFile();
        for (int i = 0; i < 35; i++) Host.writePhoto(new File(dir, "many/m" + (100 + i) + ".jpg"), 16, 16, 0xFF2255EE, 0);
        GalleryServer server = GalleryServer.start(dir, 0);
        try {
            GalleryCateActivity picker = (GalleryCateActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), GalleryCateActivity.class)
                    .putExtra(GalleryCateActivity.EXTRA_SELECT_MODEL, 2));
            Host.click(picker, R.id.main_header_tv3);
            Host.listItem(picker, R.id.wallpaper_cate_rv, 0).performClick();
            Host.waitFor("first page", () -> {
                Host.layout(picker);
                RecyclerView rv = findRecycler(picker.findViewById(R.id.main_fragment_container));
                return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 30;
            });
            RecyclerView photos = findRecycler(picker.findViewById(R.id.main_fragment_container));
            photos.scrollBy(0, 100000);
            Host.waitFor("second page", () -> photos.getAdapter().getItemCount() == 35);
        } finally {
            server.stop();
        }
    }

    /** Server down: the Online tab shows the request-failed hint, a tap on it retries; a category opened then fails alike. */
    @Test
    public void onlineServerDown() throws Exception {
        Host.install(null);
        CacheManager.getInstance().remove("gallery_cate_cache_id"); // a fresh process: no list cached yet
        File dir = Files.createTempDirectory("gallery").toFile();
        Host.writePhoto(new File(dir, "sea/s0.jpg"), 16, 16, 0xFF2255EE, 0);
        GalleryServer.start(dir, 0).stop();
        GalleryCateActivity picker = (GalleryCateActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), GalleryCateActivity.class)
                .putExtra(GalleryCateActivity.EXTRA_SELECT_MODEL, 2));
        Host.click(picker, R.id.main_header_tv3);
        String failed = picker.getString(R.string.empty_type_request_failed);
        TextView hint = (TextView) picker.findViewById(R.id.failed_hint_tv);
        Host.waitFor("error hint", () -> failed.equals(hint.getText().toString()));
        assertEquals(View.VISIBLE, hint.getVisibility());

        GalleryServer server = GalleryServer.start(dir, 0);
        hint.performClick();
        View sea = Host.listItem(picker, R.id.wallpaper_cate_rv, 0);
        assertEquals(View.GONE, hint.getVisibility());
        server.stop();
        sea.performClick();
        Host.waitFor("detail error", () -> findText(picker.findViewById(R.id.main_fragment_container), failed) != null);
        assertEquals(View.VISIBLE, findText(picker.findViewById(R.id.main_fragment_container), failed).getVisibility());
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
