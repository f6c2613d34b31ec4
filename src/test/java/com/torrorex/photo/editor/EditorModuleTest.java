package com.torrorex.photo.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorex.photo.Host;
import com.torrorex.photo.R;
import com.torrorex.photo.decorate.ui.activity.DecorateActivity;
import com.torrorex.photo.activity.CutActivity;
import com.torrorex.photo.activity.FilterActivity;
import com.torrorex.photo.activity.GraffitiActivity;
import com.torrorex.photo.activity.LightActivity;
import com.torrorex.photo.activity.MovieActivity;
import com.torrorex.photo.activity.RotateActivity;
import com.torrorex.photo.activity.SkinActivity;
import com.torrorex.photo.editor.donate.DonateSelectBtn;
import com.torrorex.photo.editor.donate.util.IabBroadcastReceiver;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.editor.ui.DecalsActivity;
import com.torrorex.photo.editor.ui.DecalsTextActivity;
import com.torrorex.photo.editor.ui.EditActivity;
import com.torrorex.photo.editor.visualedit.ui.CnextActivity;
import com.torrorex.photo.image.core.BitmapCacheManager;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.view.mosaic.MosaicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The editor module: the edit home, its tools' results in the edit session, decals and text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorModuleTest {

    static File photo() throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg"), 300, 200, 0xFF3366CC, 1_600_000_000_000L);
        Host.install(null);
        return photo;
    }

    static Bitmap shown(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    /** As GalleryCateActivity sends it: the frame tool's result comes back, undo/redo step through it, save writes a file. */
    @Test
    public void frameToolUndoRedoSave() throws Exception {
        File photo = photo();
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, new Intent()
                .putExtra("intent_uri_edit_image", Uri.fromFile(photo))).setup();
        EditActivity edit = c.get();
        assertEquals(300, shown(edit).getWidth());
        assertFalse(edit.findViewById(R.id.undo).isSelected());
        Host.click(edit, R.id.layout_frame);
        Activity decorate = Host.next(edit);
        assertEquals(DecorateActivity.class, decorate.getClass());
        Host.listItem(decorate, R.id.recyclerView, 1).performClick();
        Host.layout(decorate);
        Host.click(decorate, R.id.save_button);
        Host.waitFor("frame result", decorate::isFinishing);
        c.pause().stop().restart().start().resume();
        Bitmap framed = shown(edit);
        assertEquals(0xFFFFFFFF, framed.getPixel(2, 2)); // the white frame
        int inside = framed.getPixel(framed.getWidth() * 3 / 4, framed.getHeight() * 3 / 4);
        assertTrue(Integer.toHexString(inside), Host.nearColor(0xFF3366CC, inside)); // the photo in its window
        assertTrue(edit.findViewById(R.id.undo).isSelected());
        Host.click(edit, R.id.undo);
        assertEquals(300, shown(edit).getWidth());
        assertTrue(edit.findViewById(R.id.redo).isSelected());
        Host.click(edit, R.id.redo);
        assertEquals(framed.getWidth(), shown(edit).getWidth());
        Host.click(edit, R.id.save);
        File[] saved = photo.getParentFile().listFiles((d, n) -> !n.equals("p.jpg"));
        assertEquals(1, saved.length);
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(framed.getWidth(), out.getWidth());
        assertTrue(Host.nearColor(0xFFFFFFFF, out.getPixel(2, 2)));
        assertTrue(Host.nearColor(0xFF3366CC, out.getPixel(out.getWidth() * 3 / 4, out.getHeight() * 3 / 4)));
        assertTrue(edit.isFinishing());
    }

    /** Taps the item at position of a HorizontalListView (its items sit in one row inside it). */
    static void tapRow(Activity a, int listId, int position) {
        ((ViewGroup) ((ViewGroup) a.findViewById(listId)).getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pixels of the session's new state that are light (the photo has only blue and black: the decals are drawn white). */
    static int lightPixels() {
        Bitmap now = EditorSession.getInstance().getBitmap();
        int light = 0;
        for (int y = 0; y < now.getHeight(); y++) for (int x = 0; x < now.getWidth(); x++) {
            if (Color.red(now.getPixel(x, y)) > 200) light++;
        }
        return light;
    }

    static Activity startOnSession(Class<? extends Activity> cls) throws Exception {
        EditorSession.getInstance().load(RuntimeEnvironment.getApplication(), Uri.fromFile(photo()));
        Activity a = Host.launch(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("INTENT_VISUAL_NAME", "Decals"));
        Host.layout(a);
        return a;
    }

    /** A shape placed on the photo is drawn into the session's new state; the list's first cell opens the decal store. */
    @Test
    public void decalIsAddedAndSubmitted() throws Exception {
        Activity a = startOnSession(DecalsActivity.class);
        tapRow(a, R.id.hlv_decals, 0);
        assertEquals(32, Host.nextStarted(a).getIntExtra("res_page_type", 0));
        tapRow(a, R.id.hlv_decals, 1);
        Host.layout(a);
        Host.click(a, R.id.iv_right);
        assertTrue(a.isFinishing());
        assertTrue(EditorSession.getInstance().hasEdits());
        assertTrue(lightPixels() > 100);
    }

    /** A text placed on the photo is drawn into the session's new state. */
    @Test
    public void textIsAddedAndSubmitted() throws Exception {
        Activity a = startOnSession(DecalsTextActivity.class);
        tapRow(a, R.id.hlv_text, 0);
        assertEquals(18, Host.nextStarted(a).getIntExtra("res_page_type", 0));
        tapRow(a, R.id.hlv_text, 1);
        Host.layout(a);
        Host.click(a, R.id.iv_right);
        assertTrue(a.isFinishing());
        assertTrue(lightPixels() > 100);
    }

    /** Each tool button opens its photo editor on the photo; with no photo given, none opens. */
    @Test
    public void toolsOpenPhotoEditors() throws Exception {
        File photo = photo();
        Activity edit = Host.launch(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("intent_uri_edit_image", Uri.fromFile(photo)));
        Object[][] tools = {{R.id.layout_crop, CutActivity.class}, {R.id.layout_rotation, RotateActivity.class},
                {R.id.layout_brightness, LightActivity.class}, {R.id.layout_filter, FilterActivity.class},
                {R.id.layout_skin, SkinActivity.class}, {R.id.layout_flim, MovieActivity.class},
                {R.id.layout_brush, GraffitiActivity.class}, {R.id.layout_mosaic, MosaicActivity.class}};
        for (Object[] tool : tools) {
            Host.click(edit, (Integer) tool[0]);
            Intent started = Host.nextStarted(edit);
            assertEquals(((Class<?>) tool[1]).getName(), started.getComponent().getClassName());
            assertEquals(photo.getPath(), ((MediaItem) started.getSerializableExtra("media_info")).path);
        }
        Activity empty = Host.launch(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class));
        Host.click(empty, R.id.layout_crop);
        Host.click(empty, R.id.layout_frame);
        assertNull(Host.nextStarted(empty));
    }

    /** Back with unsaved edits asks first: "stay" keeps the screen, "don't save" closes it without writing; with none it closes. */
    @Test
    public void backAsksBeforeDroppingEdits() throws Exception {
        File photo = photo();
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, new Intent()
                .putExtra("intent_uri_edit_image", Uri.fromFile(photo))).setup();
        EditorSession.getInstance().setBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), null); // a tool's result
        c.pause().stop().restart().start().resume();
        Host.click(c.get(), R.id.btn_back);
        Host.clickDialog(R.id.editmod_btn_stay);
        assertFalse(c.get().isFinishing());
        Host.click(c.get(), R.id.btn_back);
        Host.clickDialog(R.id.editmod_btn_discard);
        assertTrue(c.get().isFinishing());
        assertEquals(1, photo.getParentFile().list().length);
        Activity clean = Host.launch(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("intent_uri_edit_image", Uri.fromFile(photo)));
        Host.click(clean, R.id.btn_back);
        assertTrue(clean.isFinishing());
    }

    /** A donate option only shows its choice: tapping it or a purchases-updated broadcast starts and grants nothing. */
    @Test
    public void donateGrantsNothing() throws Exception {
        Activity edit = Host.launch(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class));
        DonateSelectBtn donate = new DonateSelectBtn(edit);
        donate.setSkuID("donate_1");
        donate.select();
        assertEquals(View.VISIBLE, donate.findViewById(R.id.select_indicator).getVisibility());
        donate.performClick();
        new IabBroadcastReceiver(null).onReceive(edit, new Intent(IabBroadcastReceiver.PURCHASES_UPDATED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Host.nextStarted(edit));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertFalse(edit.isFinishing());
    }

    /** The cut-out screen (a mask left by the cutter): with the edge effect, saving puts the cut-out into the session. */
    @Test
    public void cutoutIsSubmitted() throws Exception {
        EditorSession.getInstance().load(RuntimeEnvironment.getApplication(), Uri.fromFile(photo()));
        Bitmap mask = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 150; x++) mask.setPixel(x, y, Color.WHITE); // white = kept: the left half
        BitmapCacheManager.getCache(RuntimeEnvironment.getApplication()).putBitmap(CnextActivity.MASK_KEY, mask);
        Activity a = Host.launch(new Intent(RuntimeEnvironment.getApplication(), CnextActivity.class));
        Host.click(a, R.id.layout_edge);
        Host.click(a, R.id.iv_next_right);
        Host.waitFor("cut-out saved", a::isFinishing);
        Bitmap out = EditorSession.getInstance().getBitmap();
        assertEquals(180, out.getWidth()); // the kept 150 x 200, with a 1.2 margin
        assertEquals(240, out.getHeight());
        assertTrue(Host.nearColor(0xFF3366CC, out.getPixel(90, 180))); // the photo
        assertEquals(0xFF00C853, out.getPixel(15, 100)); // the green edge around it
        assertEquals(0, out.getPixel(2, 2)); // transparent outside
    }

    /** Long press in the decal list: a built-in shape is kept (hint), a downloaded pack is deleted after asking. */
    @Test
    public void downloadedDecalDeletedBuiltinKept() throws Exception {
        File pack = new File(FileUtil.getResDir(RuntimeEnvironment.getApplication()), "7"); // as the decals store leaves it
        pack.mkdirs();
        Files.write(new File(pack, "star.svg").toPath(), "<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 10 10'><rect width='10' height='10' fill='#FFFFFF'/></svg>".getBytes());
        Activity a = startOnSession(DecalsActivity.class);
        ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hlv_decals)).getChildAt(0);
        int count = row.getChildCount();
        row.getChildAt(1).performLongClick();
        assertEquals(a.getString(R.string.decorate_delete_decals_res_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        row.getChildAt(count - 1).performLongClick();
        Host.clickDialog(R.id.editmod_btn_delete);
        assertFalse(pack.exists());
        assertEquals(count - 1, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.hlv_decals)).getChildAt(0)).getChildCount());
    }
}
