package com.torrorex.photo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.List;

/**
 * Pixel operations of the editor (cut-out, decals, mend patch), done in Java on ARGB_8888 pixels.
 */
public final class ImagePreProcess {

    private static boolean initialized;

    private ImagePreProcess() {
    }

    /** Prepares the operations; may be called any number of times. */
    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Blurs bitmap in place (three box-blur passes of the given radius, close to a Gaussian blur).
     * A radius below 1 or an immutable bitmap leaves it unchanged.
     */
    public static void blur(Bitmap bitmap, int radius) {
        if (bitmap == null || bitmap.isRecycled() || radius < 1 || !bitmap.isMutable()) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** One box-blur pass over rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = r * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[start + clamp(i, 0, length - 1) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((int) (a / window) << 24) | ((int) (red / window) << 16)
                        | ((int) (g / window) << 8) | (int) (b / window);
                int out = src[start + clamp(i - r, 0, length - 1) * step];
                int in = src[start + clamp(i + r + 1, 0, length - 1) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    /**
     * Makes the pixels of dst visible where the mask is set: each pixel's alpha is multiplied by
     * the mask's value at the same place. Mode 0 reads the mask's alpha; any other mode reads its
     * brightness times its alpha (white = shown, black or transparent = hidden). The two bitmaps
     * must have the same size; dst must be mutable.
     */
    public static void applyMask(Bitmap dst, Bitmap mask, int mode) {
        if (dst == null || mask == null || dst.isRecycled() || mask.isRecycled()
                || dst.getWidth() != mask.getWidth() || dst.getHeight() != mask.getHeight()) {
            return;
        }
        int w = dst.getWidth();
        int h = dst.getHeight();
        int[] pixels = new int[w * h];
        int[] maskPixels = new int[w * h];
        dst.getPixels(pixels, 0, w, 0, 0, w, h);
        mask.getPixels(maskPixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int m = maskPixels[i];
            int value = mode == 0 ? m >>> 24 : brightness(m) * (m >>> 24) / 255;
            pixels[i] = scaleAlpha(pixels[i], value);
        }
        dst.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Blends pixels with a mask of the same size, in place: mode 4 hides where the mask is white
     * (alpha multiplied by 255 - brightness, the inner-blurred frame of the mend patch); other modes
     * show where it is white (alpha multiplied by brightness).
     */
    public static void blendWithMask(int[] pixels, int width, int height, int[] mask, int mode) {
        int count = Math.min(width * height, Math.min(pixels.length, mask.length));
        for (int i = 0; i < count; i++) {
            int value = brightness(mask[i]);
            pixels[i] = scaleAlpha(pixels[i], mode == 4 ? 255 - value : value);
        }
    }

    /**
     * Bounds of the visible (alpha above 0) pixels as left, top, right, bottom (right and bottom
     * exclusive) in bounds[0..3]. Mode 0 looks at alpha, other modes at any non-black pixel. All
     * four are -1 when nothing is visible.
     */
    public static void findBounds(Bitmap bitmap, int[] bounds, int mode) {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1;
        if (bitmap != null && !bitmap.isRecycled()) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] row = new int[w];
            for (int y = 0; y < h; y++) {
                bitmap.getPixels(row, 0, w, 0, y, w, 1);
                for (int x = 0; x < w; x++) {
                    if (mode == 0 ? (row[x] >>> 24) != 0 : (row[x] & 0xffffff) != 0) {
                        if (x < left) left = x;
                        if (x > right) right = x;
                        if (y < top) top = y;
                        bottom = y;
                    }
                }
            }
        }
        if (right < 0) {
            bounds[0] = bounds[1] = bounds[2] = bounds[3] = -1;
        } else {
            bounds[0] = left;
            bounds[1] = top;
            bounds[2] = right + 1;
            bounds[3] = bottom + 1;
        }
    }

    /**
     * Adds to points every visible pixel (alpha above 0) that touches a transparent pixel or the
     * border: the outline of the visible shape.
     */
    public static void findEdgePoints(Bitmap bitmap, List<Point> points) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((pixels[y * w + x] >>> 24) == 0) {
                    continue;
                }
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1
                        || (pixels[y * w + x - 1] >>> 24) == 0 || (pixels[y * w + x + 1] >>> 24) == 0
                        || (pixels[(y - 1) * w + x] >>> 24) == 0 || (pixels[(y + 1) * w + x] >>> 24) == 0) {
                    points.add(new Point(x, y));
                }
            }
        }
    }

    private static int brightness(int color) {
        return (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100;
    }

    private static int scaleAlpha(int color, int value) {
        int alpha = (color >>> 24) * value / 255;
        return (alpha << 24) | (color & 0xffffff);
    }
}
