package com.torrorex.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.torrorex.photo.decorate.utils.UriUtils;
import com.torrorex.photo.image.core.BitmapCache;
import com.torrorex.photo.image.core.BitmapCacheManager;
import com.torrorex.photo.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture being edited in the editor module, shared by the editor home and its tool screens.
 * Every accepted edit is a new state; undo and redo move between states. State i is also kept in
 * the editor's BitmapCache as slot "i" (see getCacheIndex), where full-size operations read their
 * source and write their result into slot i + 1.
 */
public class EditorSession {

    /** Sent to the handler given to setBitmap once the new state is in place. */
    public static final int MSG_BITMAP_SET = 4321;

    /** States kept for undo; the oldest are dropped beyond this. */
    private static final int MAX_STATES = 10;

    private static EditorSession instance;

    private final List<Bitmap> states = new ArrayList<Bitmap>();
    /** Index of the current state in states; -1 when nothing is loaded. */
    private int position = -1;
    /** Number of states dropped from the front of states (keeps cache slot numbers stable). */
    private int dropped;
    private String sourcePath;
    private Context appContext;

    /** {width, height} of the loaded picture; null when nothing is loaded. */
    public int[] sourceSize;

    public static synchronized EditorSession getInstance() {
        if (instance == null) {
            instance = new EditorSession();
        }
        return instance;
    }

    /**
     * Loads the picture behind uri (file or content Uri) as the first state. Earlier states are
     * released. Returns false when the picture cannot be read.
     */
    public synchronized boolean load(Context context, Uri uri) {
        release();
        appContext = context.getApplicationContext();
        String path = UriUtils.getPath(context, uri);
        Bitmap bitmap = ImageUtils.decodeBitmap(path);
        if (bitmap == null) {
            return false;
        }
        sourcePath = path;
        sourceSize = new int[]{bitmap.getWidth(), bitmap.getHeight()};
        states.add(bitmap);
        position = 0;
        return true;
    }

    public synchronized boolean hasImage() {
        return current() != null;
    }

    /**
     * A copy of the current state, owned by the caller (screens recycle what they get); null when
     * nothing is loaded.
     */
    public synchronized Bitmap getBitmap() {
        Bitmap current = current();
        return current != null ? current.copy(Bitmap.Config.ARGB_8888, true) : null;
    }

    private Bitmap current() {
        return position >= 0 ? states.get(position) : null;
    }

    /** The picture to save: a copy of the current state. */
    public synchronized Bitmap getResultBitmap() {
        return getBitmap();
    }

    /** Path of the loaded file (null when nothing is loaded). */
    public synchronized String getSourcePath() {
        return sourcePath;
    }

    /**
     * Makes bitmap the new current state (the session owns it from now on; the redo states are
     * dropped), then sends
     * MSG_BITMAP_SET to handler when one is given.
     */
    public void setBitmap(Bitmap bitmap, Handler handler) {
        synchronized (this) {
            if (bitmap != null && !bitmap.isRecycled() && position >= 0) {
                while (states.size() > position + 1) {
                    recycle(states.remove(states.size() - 1));
                }
                states.add(bitmap);
                position++;
                while (states.size() > MAX_STATES) {
                    recycle(states.remove(0));
                    position--;
                    dropped++;
                }
                // The slot of the new state may still hold a state dropped by undo + new edit.
                if (appContext != null) {
                    BitmapCacheManager.getCache(appContext).remove(String.valueOf(dropped + position));
                }
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_BITMAP_SET);
        }
    }

    public synchronized boolean canUndo() {
        return position > 0;
    }

    public synchronized boolean canRedo() {
        return position >= 0 && position < states.size() - 1;
    }

    /** True when the current state differs from the loaded picture. */
    public synchronized boolean hasEdits() {
        return position > 0 || dropped > 0;
    }

    /** Steps back one state and returns a copy of it (null when there is none). */
    public synchronized Bitmap undo() {
        if (!canUndo()) {
            return null;
        }
        position--;
        return getBitmap();
    }

    /** Steps forward one state and returns a copy of it (null when there is none). */
    public synchronized Bitmap redo() {
        if (!canRedo()) {
            return null;
        }
        position++;
        return getBitmap();
    }

    /**
     * Cache slot of the current state. The current state is written to that slot of the editor's
     * BitmapCache when it is not there yet, so an operation can read it at full size.
     */
    public synchronized int getCacheIndex() {
        int index = dropped + position;
        if (appContext != null && position >= 0) {
            BitmapCache cache = BitmapCacheManager.getCache(appContext);
            int[] size = new int[2];
            cache.getSize(size, index);
            if (size[0] <= 0 || size[1] <= 0) {
                cache.putBitmap(String.valueOf(index), current());
            }
        }
        return index;
    }

    /**
     * Takes the picture an operation wrote into the slot after the current one as the new current
     * state. Returns false when that slot holds nothing.
     */
    public boolean advanceCacheIndex() {
        Bitmap next;
        synchronized (this) {
            if (appContext == null || position < 0) {
                return false;
            }
            BitmapCache cache = BitmapCacheManager.getCache(appContext);
            next = cache.getBitmap(String.valueOf(dropped + position + 1));
        }
        if (next == null) {
            return false;
        }
        setBitmap(next, null);
        return true;
    }

    /** Drops every state and the cached slots. */
    public synchronized void release() {
        for (Bitmap bitmap : states) {
            recycle(bitmap);
        }
        states.clear();
        if (appContext != null) {
            BitmapCacheManager.getCache(appContext).clearSlots();
        }
        position = -1;
        dropped = 0;
        sourcePath = null;
        sourceSize = null;
    }

    private static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
