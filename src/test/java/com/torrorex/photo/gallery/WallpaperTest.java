package com.torrorex.photo.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.torrorex.photo.Host;
import com.torrorex.photo.R;
import com.torrorex.wallpaperclient.manager.WallpaperSetter;
import com.torrorex.wallpaperclient.ui.activity.WallpaperProviderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The wallpaper screen: a photo is cropped to the wallpaper's size and set through WallpaperManager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    @Test
    public void cropAndSetWallpaper() throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/w.jpg"), 600, 900, 0xFFCC4422, 1_600_000_000_000L);
        Activity a = Host.launch(new Intent(RuntimeEnvironment.getApplication(), WallpaperProviderActivity.class)
                .putExtra("image_path", photo.getPath()));
        Host.layout(a);
        Host.click(a, R.id.btn_wallpaper_ok);
        WallpaperManager wm = WallpaperManager.getInstance(a);
        Host.waitFor("wallpaper", () -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null && a.isFinishing());
        Bitmap set = shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM);
        WallpaperSetter setter = WallpaperSetter.getInstance(a);
        assertEquals(setter.getWallpaperWidth(), set.getWidth());
        assertEquals(setter.getWallpaperHeight(), set.getHeight());
        assertTrue(Host.nearColor(0xFFCC4422, set.getPixel(set.getWidth() * 7 / 8, set.getHeight() * 7 / 8)));
    }

    /** The Scrolling tab crops 1.2 screen heights wide by one screen height. */
    @Test
    public void rollTabSetsWiderWallpaper() throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/r.jpg"), 900, 600, 0xFF22AA44, 1_600_000_000_000L);
        Activity a = Host.launch(new Intent(RuntimeEnvironment.getApplication(), WallpaperProviderActivity.class)
                .putExtra("image_path", photo.getPath()));
        Host.layout(a);
        Host.click(a, R.id.tv_wallpaper_roll);
        Host.click(a, R.id.btn_wallpaper_ok);
        WallpaperManager wm = WallpaperManager.getInstance(a);
        Host.waitFor("wallpaper", () -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap set = shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM);
        int screenH = a.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals((int) (screenH * 1.2), set.getWidth());
        assertEquals(screenH, set.getHeight());
    }

    /** A file that is not a picture: the screen closes and the wallpaper is left alone. */
    @Test
    public void unreadablePhotoCloses() throws Exception {
        File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.jpg");
        GalleryPickerTest.write(bad, "not a picture");
        Activity a = Host.launch(new Intent(RuntimeEnvironment.getApplication(), WallpaperProviderActivity.class)
                .putExtra("image_path", bad.getPath()));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
