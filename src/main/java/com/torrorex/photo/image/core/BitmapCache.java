package com.torrorex.photo.image.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures kept on disk under string keys (one PNG per key in one folder), so that full-size
 * pictures need not stay in memory. The editor session keeps its states under the keys "0", "1"...
 * (slots); other screens use names such as "C_NEXT_MASK".
 */
public class BitmapCache {

    private final File dir;

    public BitmapCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** Folder of the cache (an operation is given it to find the slots). */
    public String getCachePath() {
        return dir.getAbsolutePath();
    }

    private File fileOf(String key) {
        return new File(dir, key + ".png");
    }

    /** The picture under key as a mutable ARGB_8888 bitmap; null when there is none. */
    public Bitmap getBitmap(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Stores bitmap under key (replacing what was there); false when it cannot be written. */
    public boolean putBitmap(String key, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = fileOf(key);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Drops the picture under key. */
    public void remove(String key) {
        fileOf(key).delete();
    }

    /** Fills size[0], size[1] with the width and height in slot index; 0, 0 when it is empty. */
    public void getSize(int[] size, int index) {
        File file = fileOf(String.valueOf(index));
        size[0] = 0;
        size[1] = 0;
        if (file.isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            size[0] = Math.max(options.outWidth, 0);
            size[1] = Math.max(options.outHeight, 0);
        }
    }

    /** Drops every numbered slot (the other keys stay). */
    public void clearSlots() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().matches("\\d+\\.png")) {
                file.delete();
            }
        }
    }
}
