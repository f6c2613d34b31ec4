package com.torrorex.photo.gallery;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.ralralia.photo.module.SelectCollageActivity;
import com.torrorex.photo.Host;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.CollageActivity;
import com.torrorex.photo.decorate.ui.activity.DecorateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** SelectCollageActivity: two or more picks make a collage, one pick goes to the frame screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectCollageTest {

    @Test
    public void picksGoToCollageOrDecorate() throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File older = Host.writePhoto(new File(dcim, "a.jpg"), 200, 150, 0xFF2266AA, 1_600_000_000_000L);
        File newer = Host.writePhoto(new File(dcim, "b.jpg"), 150, 200, 0xFFAA6622, 1_600_000_100_000L);
        Host.install(null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectCollageActivity.class);

        Activity a = Host.launch(open);
        GridView grid = (GridView) a.findViewById(R.id.select_grid);
        assertEquals(2, grid.getAdapter().getCount());
        Host.click(a, R.id.select_done); // nothing picked: a tip, no screen
        assertNull(Host.nextStarted(a));
        assertFalse(a.isFinishing());
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        Host.click(a, R.id.select_done);
        Intent collage = Host.nextStarted(a);
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        ArrayList<String> paths = collage.getStringArrayListExtra(CollageActivity.SELECT_PATH_KEY);
        assertEquals(2, paths.size());
        assertEquals(older.getPath(), paths.get(0));
        assertEquals(newer.getPath(), paths.get(1));
        assertTrue(a.isFinishing());

        Activity b = Host.launch(open);
        ((GridView) b.findViewById(R.id.select_grid)).performItemClick(null, 1, 1);
        Host.click(b, R.id.select_done);
        Activity decorate = Host.next(b);
        assertTrue(decorate instanceof DecorateActivity);
        assertFalse(decorate.isFinishing()); // it found the picked photo
    }
}
