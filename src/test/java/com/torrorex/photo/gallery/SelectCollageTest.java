package com.torrorex.photo.gallery;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.photo.module.SelectCollageActivity;
import com.torrorex.photo.Host;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.OtherSoftActivity;
import com.torrorex.photo.activity.CollageActivity;
import com.torrorex.photo.decorate.ui.activity.DecorateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * The picture choosers: SelectCollageActivity (two or more picks make a collage, one pick goes to the
 * frame screen) and OtherSoftActivity (its folder list: all pictures, then one row a folder).
 */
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

    /** the name shown on each row of the chooser's folder list */
    static java.util.List<String> rows(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void chooserRowsOpenAllPicturesOrTheirOwnFolder() throws Exception {
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        Host.writePhoto(new File(pictures, "Spring/s.jpg"), 60, 40, 0xFF22AA66, 1_600_000_000_000L);
        for (int i = 0; i < 2; i++) Host.writePhoto(new File(pictures, "Summer/u" + i + ".jpg"), 60, 40, 0xFFAA2266, 1_600_000_100_000L + i);
        Host.install(null);
        Activity a = Host.launch(new Intent(RuntimeEnvironment.getApplication(), OtherSoftActivity.class));
        ListView folders = (ListView) a.findViewById(R.id.lv_fold);
        TextView title = (TextView) a.findViewById(R.id.tv_title);
        GridView grid = (GridView) a.findViewById(R.id.activity_gridview);
        Host.waitFor("folders", () -> folders.getAdapter() != null && folders.getAdapter().getCount() == 3);
        java.util.List<String> rows = rows(folders);
        assertEquals(a.getString(R.string.txt_All_pictures), rows.get(0));
        for (String name : new String[]{"Summer", "Spring"}) {
            int row = rows.indexOf(name);
            folders.performItemClick(null, row, row);
            Host.waitFor(name, () -> title.getText().toString().equals(name));
            assertEquals(name.equals("Summer") ? 2 : 1, grid.getAdapter().getCount());
        }
        folders.performItemClick(null, 0, 0);
        Host.waitFor("all pictures", () -> title.getText().toString().equals(rows.get(0)));
        assertEquals(3, grid.getAdapter().getCount());
    }
}
