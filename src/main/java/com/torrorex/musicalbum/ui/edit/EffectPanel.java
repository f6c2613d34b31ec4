package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torrorex.musicalbum.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour filters for one photo. load*Image picks the photo; show() builds a preview of every
 * filter (onFilterListLoaded); apply() renders the photo through a filter at working size,
 * turned by a quarter-turn index (onFillBitmapReady). Work runs off the main thread; results
 * come back on it.
 */
public class EffectPanel {
    public interface Listener {
        void onFilterListLoaded(List<FilterItem> list);

        void onFillBitmapReady(Bitmap bitmap, int requestCode);

        void onCancel();
    }

    private static final String[] NAMES = {"Original", "Mono", "Sepia", "Warm", "Cool", "Vivid", "Fade", "Bright", "Invert"};
    private static final int WORK_SIZE = 1600;
    private static final int THUMB_SIZE = 160;

    private final Context context;
    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String imagePath;
    private int gridWidth;
    private int gridHeight;

    public EffectPanel(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void reset() {
        imagePath = null;
        gridWidth = gridHeight = 0;
    }

    public void loadGridImage(Context context, String image, int width, int height, float rotation, float zoom) {
        imagePath = image;
        gridWidth = width;
        gridHeight = height;
    }

    public void loadEditorImage(Context context, String path) {
        imagePath = path;
    }

    /** Builds the filter previews; without a photo it reports onCancel. */
    public void show(Activity activity, boolean animate) {
        final String path = imagePath;
        if (TextUtils.isEmpty(path)) {
            listener.onCancel();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap source = decode(path, THUMB_SIZE);
                final List<FilterItem> list = new ArrayList<>();
                for (int i = 0; i < NAMES.length; i++) {
                    list.add(new FilterItem(i, NAMES[i], source == null ? null : render(source, i, 0)));
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFilterListLoaded(list);
                    }
                });
            }
        }, "EffectPanel").start();
    }

    /** Quarter turns of a rotation in degrees (0..3). */
    public int rotationToIndex(int degrees) {
        return ((degrees / 90) % 4 + 4) % 4;
    }

    /** Renders the photo through filter effectIndex, turned rotationIndex quarter turns. */
    public void apply(Context context, final int rotationIndex, final int effectIndex) {
        final String path = imagePath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap source = TextUtils.isEmpty(path) ? null : decode(path, WORK_SIZE);
                final Bitmap result = source == null ? null : render(source, effectIndex, rotationIndex);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFillBitmapReady(result, effectIndex);
                    }
                });
            }
        }, "EffectPanel-apply").start();
    }

    private static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int largest = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (largest / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    static ColorMatrix matrixFor(int index) {
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 1:
                matrix.setSaturation(0f);
                break;
            case 2:
                matrix.setSaturation(0f);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1.07f, 0.74f, 0.43f, 1f);
                matrix.postConcat(tint);
                break;
            case 3:
                matrix.setScale(1.1f, 1.0f, 0.85f, 1f);
                break;
            case 4:
                matrix.setScale(0.9f, 1.0f, 1.15f, 1f);
                break;
            case 5:
                matrix.setSaturation(1.6f);
                break;
            case 6:
                matrix.set(new float[]{0.8f, 0, 0, 0, 40, 0, 0.8f, 0, 0, 40, 0, 0, 0.8f, 0, 40, 0, 0, 0, 1, 0});
                break;
            case 7:
                matrix.set(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0});
                break;
            case 8:
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            default:
                break;
        }
        return matrix;
    }

    static Bitmap render(Bitmap source, int effect, int quarterTurns) {
        Matrix turn = new Matrix();
        turn.postRotate(90 * quarterTurns);
        Bitmap turned = quarterTurns == 0 ? source : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), turn, true);
        Bitmap out = Bitmap.createBitmap(turned.getWidth(), turned.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrixFor(effect)));
        new Canvas(out).drawBitmap(turned, 0, 0, paint);
        return out;
    }
}
