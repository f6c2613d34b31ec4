package com.torrorex.photo.decorate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.Host;
import com.torrorex.photo.decorate.ui.activity.*;
import com.torrorex.photo.decorate.ui.photoFrame.PhotoFrameFragment;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.editor.EditorSession;
import com.torrorex.photo.editor.ui.DecalsActivity;
import com.torrorex.photo.editor.ui.DecalsTextActivity;
import com.torrorex.photo.editor.ui.EditActivity;
import com.torrorex.photo.editor.ui.FacePlusActivity;
import com.torrorex.photo.editor.visualedit.ui.HaloActivity;
import com.torrorex.photo.editor.visualedit.ui.LightActivity;
import com.torrorex.photo.editor.visualedit.ui.TextureActivity;
import com.torrorex.photo.host.StoreServer;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.torrorex.photo.sticker.ui.StickerFragment;
import com.torrorex.photo.sticker.ui.StickerResActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The resource stores, reached from the resource manager with the page type their caller sends:
 * list the store server's items, download one, unzip it where the app reads it, mark it, hand it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoresTest {
    static StoreServer server;

    /** A w x h PNG; frame = opaque gold border around a transparent window. */
    static byte[] png(int w, int h, boolean frame) throws Exception {
        return png(w, h, frame ? 0xFFD4AF37 : 0xFF3366CC, frame);
    }

    static byte[] png(int w, int h, int color) throws Exception {
        return png(w, h, color, false);
    }

    static byte[] png(int w, int h, int color, boolean frame) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            boolean window = frame && x >= w / 5 && x < w * 4 / 5 && y >= h / 5 && y < h * 4 / 5;
            img.setRGB(x, y, window ? 0 : color);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A zip with one top folder and the given (name, bytes) entries. */
    static void zip(File file, String folder, Object... entries) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(folder + "/"));
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(folder + "/" + entries[i]));
                zip.write((byte[]) entries[i + 1]);
            }
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        File dir = Files.createTempDirectory("store").toFile();
        zip(new File(dir, "frame/1_Gold.zip"), "gold", "frame.png", png(200, 300, true), "thumb.png", png(40, 40, false));
        zip(new File(dir, "decals/2_Star.zip"), "star", "shape.svg", "<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 10 10'><path fill='#FFFFFF' d='M0 0H10V10Z'/></svg>".getBytes());
        new File(dir, "ttf").mkdirs();
        try (java.io.InputStream font = StoresTest.class.getClassLoader().getResourceAsStream("fonts/Arvo-Bold.ttf")) { // Robolectric's fonts
            Files.copy(font, new File(dir, "ttf/3_Sans.ttf").toPath());
        }
        zip(new File(dir, "halo/4_Ring.zip"), "ring", "halo.png", png(20, 20, false), "small/", new byte[0], "small/halo.png", png(10, 10, false)); // a folder inside
        zip(new File(dir, "light/5_Flare.zip"), "flare", "light.png", png(20, 20, false));
        zip(new File(dir, "texture/6_Wood.zip"), "wood", "wood.png", png(20, 20, false));
        zip(new File(dir, "faceplus/7_Glasses.zip"), "item", "item.png", png(20, 20, false)); // the folder's name also in a file's
        zip(new File(dir, "sticker/8_Cat.zip"), "cat", "sticker.png", png(30, 30, 0xFFCC3333), "sticker_thumb.jpg", png(10, 10, false));
        for (String kind : new String[]{"frame", "halo", "sticker"}) { // package 2: an entry leaving its folder
            zip(new File(dir, kind + "/2/9_Evil.zip"), "evil", "../../escape.png", png(10, 10, false));
        }
        server = StoreServer.start(dir, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearHandBacks() { // statics outlive a test
        PhotoFrameFragment.lastSelectedFrame = null;
        StickerFragment.selectedSticker = null;
        DecalsActivity.pendingKey = DecalsTextActivity.pendingName = HaloActivity.haloPath = null;
        LightActivity.lightResource = TextureActivity.pendingTexture = FacePlusActivity.selectedResource = null;
    }

    static File files() {
        return FileUtil.getRootDir(RuntimeEnvironment.getApplication());
    }

    /** Opens the resource manager on pageType, taps its first package and returns the store it starts. */
    static Activity openStore(int pageType, Class<?> store) throws Exception {
        Activity mgr = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ResMgrActivity.class).putExtra("res_page_type", pageType));
        Host.listItem(mgr, R.id.rv_res, pageType == 6 ? 1 : 0).performClick();
        Activity a = Host.next(mgr);
        assertEquals(store, a.getClass());
        return a;
    }

    static String state(Activity a) throws Exception {
        return String.valueOf(((TextView) ((ViewGroup) Host.listItem(a, R.id.recyclerView, 0)).getChildAt(2)).getText());
    }

    /** The store lists the server's one item, downloads it on a tap, shows it downloaded, and a second tap hands it back. */
    static void downloadAndPick(final Activity a, Callable<Boolean> handedBack) throws Exception {
        assertEquals("Download", state(a));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Host.listItem(a, R.id.recyclerView, 0).performClick();
        Host.waitFor("download", () -> "Downloaded".equals(state(a)));
        Host.listItem(a, R.id.recyclerView, 0).performClick();
        Host.waitFor("hand-back", handedBack);
        assertTrue(a.isFinishing());
    }

    /** From the decorate screen's "More" cell: the downloaded frame comes back selected and is saved around the photo. */
    @Test
    public void frameStore() throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg"), 300, 200, 0xFF3366CC, 1_600_000_000_000L);
        Host.install(null);
        ActivityController<DecorateActivity> c = Robolectric.buildActivity(DecorateActivity.class, new Intent()
                .putExtra("GALLERY_EDIT_TYPE", 2).putExtra("intent_uri_edit_image", Uri.fromFile(photo))).setup();
        DecorateActivity decorate = c.get();
        RecyclerView frames = (RecyclerView) decorate.findViewById(R.id.recyclerView);
        Host.listItem(decorate, R.id.recyclerView, 1);
        int more = frames.getAdapter().getItemCount() - 1;
        Host.listItem(decorate, R.id.recyclerView, more).performClick();
        Activity mgr = Host.next(decorate);
        Host.listItem(mgr, R.id.rv_res, 0).performClick();
        Activity store = Host.next(mgr);
        assertEquals(MoreFrameActivity.class, store.getClass());
        downloadAndPick(store, () -> PhotoFrameFragment.lastSelectedFrame != null);
        assertTrue(new File(files(), "frames/frame_1/frame.png").isFile());
        assertTrue(server.getPings().contains("frame:1"));
        c.pause().stop().restart().start().resume();
        Host.waitFor("downloaded frame listed", () -> frames.getAdapter().getItemCount() == more + 2);
        Host.layout(decorate);
        Host.click(decorate, R.id.save_button);
        File saved = photo.getParentFile().listFiles((d, n) -> !n.equals("p.jpg"))[0];
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(2 * out.getHeight(), 3 * out.getWidth(), out.getHeight()); // the frame's 200 x 300 shape
        assertTrue(Host.nearColor(0xFFD4AF37, out.getPixel(2, 2))); // the gold border
    }

    /** A decals screen on the edit session's photo: its first cell opens the store; the picked item is placed on return and submitted white. */
    static void placedFromStore(Class<? extends Activity> screen, int listId, int pageType, Class<?> store, Callable<Boolean> handedBack) throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg"), 300, 200, 0xFF3366CC, 1_600_000_000_000L);
        EditorSession.getInstance().load(RuntimeEnvironment.getApplication(), Uri.fromFile(photo));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, new Intent()).setup();
        Host.layout(c.get());
        ((ViewGroup) ((ViewGroup) c.get().findViewById(listId)).getChildAt(0)).getChildAt(0).performClick(); // "more"
        Activity mgr = Host.next(c.get());
        assertEquals(pageType, mgr.getIntent().getIntExtra("res_page_type", 0));
        Host.listItem(mgr, R.id.rv_res, 0).performClick();
        Activity s = Host.next(mgr);
        assertEquals(store, s.getClass());
        downloadAndPick(s, handedBack);
        c.pause().stop().restart().start().resume();
        Host.layout(c.get());
        Host.click(c.get(), R.id.iv_right);
        assertTrue(c.get().isFinishing());
        Bitmap out = EditorSession.getInstance().getBitmap();
        int white = 0;
        for (int y = 0; y < out.getHeight(); y++) for (int x = 0; x < out.getWidth(); x++) if (Host.nearColor(0xFFFFFFFF, out.getPixel(x, y))) white++;
        assertTrue("white pixels: " + white, white > 100);
    }

    @Test
    public void decalsStore() throws Exception {
        placedFromStore(DecalsActivity.class, R.id.hlv_decals, 32, MoreDecalsActivity.class, () -> "2".equals(DecalsActivity.pendingKey));
        assertTrue(new File(files(), "res/2/shape.svg").isFile());
    }

    @Test
    public void fontStore() throws Exception {
        placedFromStore(DecalsTextActivity.class, R.id.hlv_text, 18, MoreTtfActivity.class, () -> "3".equals(DecalsTextActivity.pendingName));
        assertTrue(new File(files(), "fonts/3_Sans.ttf").isFile());
    }

    @Test
    public void haloStore() throws Exception {
        downloadAndPick(openStore(17, MoreHaloActivity.class), () -> HaloActivity.haloPath != null);
        assertTrue(new File(HaloActivity.haloPath, "halo.png").isFile());
        assertTrue(new File(HaloActivity.haloPath, "small/halo.png").isFile());
    }

    @Test
    public void lightStore() throws Exception {
        downloadAndPick(openStore(9, MoreLightActivity.class), () -> LightActivity.lightResource != null);
        assertTrue(new File(LightActivity.lightResource, "light.png").isFile());
    }

    @Test
    public void textureStore() throws Exception {
        downloadAndPick(openStore(16, MoreTextureActivity.class), () -> TextureActivity.pendingTexture != null);
        assertTrue(new File(TextureActivity.pendingTexture).isFile());
    }

    @Test
    public void facePlusStore() throws Exception {
        downloadAndPick(openStore(19, MoreFacePlusActivity.class), () -> FacePlusActivity.selectedResource != null);
        assertTrue(new File(FacePlusActivity.selectedResource, "item.png").isFile());
    }

    /** From the editor home's sticker tool (edit mode): the downloaded sticker is laid on the picture, which goes back to the editor. */
    @Test
    public void stickerStore() throws Exception {
        File photo = Host.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg"), 300, 200, 0xFF3366CC, 1_600_000_000_000L);
        Host.install(null);
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class, new Intent()
                .putExtra("intent_uri_edit_image", Uri.fromFile(photo))).setup();
        Host.click(edit.get(), R.id.layout_sticiker);
        Host.settle(edit.get(), 1000);
        ActivityController<DecorateActivity> c = Robolectric.buildActivity(DecorateActivity.class, Host.nextStarted(edit.get())).setup();
        DecorateActivity decorate = c.get();
        Host.listItem(decorate, R.id.recyclerView, 0).performClick(); // "more stickers"
        Activity mgr = Host.next(decorate);
        assertEquals(6, ((ResMgrActivity) mgr).getIntent().getIntExtra("res_page_type", 0));
        Host.listItem(mgr, R.id.rv_res, 1).performClick(); // row 0 = the tabs
        Activity store = Host.next(mgr);
        assertEquals(StickerResActivity.class, store.getClass());
        downloadAndPick(store, () -> StickerFragment.selectedSticker != null);
        assertTrue(new File(files(), "res/sticker_8/sticker.png").isFile());
        c.pause().stop().restart().start().resume();
        Host.layout(decorate);
        Host.click(decorate, R.id.save_button);
        assertTrue(decorate.isFinishing());
        edit.pause().stop().restart().start().resume();
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.get().findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(0xFFCC3333, shown.getPixel(150, 100)); // the sticker, laid in the middle
        assertTrue(edit.get().findViewById(R.id.undo).isSelected());
    }

    /** Server down: the store shows its error hint; with no network it shows the list it cached. */
    @Test
    public void storeWithoutServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreHaloActivity.class).putExtra("DOWNLOADED_STICKER_PKG", 1);
        state(Host.launch(intent)); // listed once: the reply is cached
        String url = System.getProperty(StoreServer.SERVER_PROPERTY);
        System.setProperty(StoreServer.SERVER_PROPERTY, "http://127.0.0.1:9");
        try {
            final Activity down = Host.launch(intent);
            Host.waitFor("error hint", () -> down.findViewById(R.id.empty_hint_tv).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, down.findViewById(R.id.recyclerView).getVisibility());
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            assertEquals("Ring", ((TextView) ((ViewGroup) Host.listItem(Host.launch(intent), R.id.recyclerView, 0)).getChildAt(1)).getText().toString());
        } finally {
            System.setProperty(StoreServer.SERVER_PROPERTY, url);
        }
    }

    /** A zip whose entry leaves its folder is refused by each unzip (frames, halos, stickers): nothing lands outside, the item stays undownloaded. */
    @Test
    public void zipLeavingItsFolderIsRefused() throws Exception {
        for (Class<?> cls : new Class<?>[]{MoreFrameActivity.class, MoreHaloActivity.class, StickerResActivity.class}) {
            final Activity store = Host.launch(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("DOWNLOADED_STICKER_PKG", 2));
            assertEquals("Download", state(store));
            Host.listItem(store, R.id.recyclerView, 0).performClick();
            Host.waitFor(cls.getSimpleName() + " refusal", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            assertNotEquals("Downloaded", state(store));
            assertFalse(store.isFinishing());
        }
        File root = files();
        assertEquals(0, Files.walk(root.getParentFile().toPath()).filter(p -> p.endsWith("escape.png")).count());
    }

    /** The resource centre (page 6, from the sticker strip): its frame tab lists the frame packages and opens the frame store on one. */
    @Test
    public void resourceCentreFrameTab() throws Exception {
        final Activity mgr = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ResMgrActivity.class).putExtra("res_page_type", 6));
        Host.listItem(mgr, R.id.rv_res, 1);
        ((ViewGroup) Host.listItem(mgr, R.id.rv_res, 0)).getChildAt(1).performClick(); // the frame tab
        Host.waitFor("frame tab", () -> ((ViewGroup) Host.listItem(mgr, R.id.rv_res, 0)).getChildAt(1).isSelected());
        Host.listItem(mgr, R.id.rv_res, 1).performClick();
        Intent next = Host.nextStarted(mgr);
        assertEquals(MoreFrameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("DOWNLOADED_STICKER_PKG", 0));
    }
}
