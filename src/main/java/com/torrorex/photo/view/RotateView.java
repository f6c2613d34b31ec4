package com.torrorex.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.torrorex.photo.util.ImageUtils;

/**
 * Shows a photo turned by quarter turns, mirrored, and straightened by a fine angle. The fine
 * angle keeps the frame of the picture and enlarges the turned photo just enough to fill it, so
 * no empty corner shows; {@link #applyTo(Bitmap)} renders the same transform at any size for the
 * save.
 */
public class RotateView extends View {

    /** codes of {@link #flip(int)} and {@link #rotate(int)}, as RotateActivity passes them */
    public static final int FLIP_HORIZONTAL = 0;
    public static final int FLIP_VERTICAL = 1;
    public static final int ROTATE_LEFT = 2;
    public static final int ROTATE_RIGHT = 3;

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();

    /** quarter turns clockwise, 0..3 */
    private int quarterTurns;
    private boolean mirrorX;
    private boolean mirrorY;
    /** straightening angle in degrees, clockwise */
    private float fineAngle;

    /**
     * Loads the photo at path (decoded at a size fit for the screen). Throws IllegalArgumentException
     * when the file cannot be decoded.
     */
    public RotateView(Context context, String path) {
        super(context);
        bitmap = ImageUtils.decodeBitmap(path);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + path);
        }
    }

    /** {@link #ROTATE_LEFT} turns a quarter counter-clockwise, {@link #ROTATE_RIGHT} clockwise. */
    public void rotate(int mode) {
        if (mode == ROTATE_LEFT) {
            quarterTurns = (quarterTurns + 3) % 4;
        } else if (mode == ROTATE_RIGHT) {
            quarterTurns = (quarterTurns + 1) % 4;
        }
        fineAngle = 0;
        invalidate();
    }

    /** {@link #FLIP_HORIZONTAL} mirrors left-right as seen on screen, {@link #FLIP_VERTICAL} top-bottom. */
    public void flip(int mode) {
        // A mirror seen on screen acts on the other axis of the photo when it stands turned a quarter.
        boolean screenX = mode == FLIP_HORIZONTAL;
        if (mode != FLIP_HORIZONTAL && mode != FLIP_VERTICAL) {
            return;
        }
        if ((quarterTurns % 2 == 0) == screenX) {
            mirrorX = !mirrorX;
        } else {
            mirrorY = !mirrorY;
        }
        fineAngle = 0;
        invalidate();
    }

    /** Straightens by degrees (clockwise, -45..45). */
    public void setFineAngle(float degrees) {
        fineAngle = Math.max(-45f, Math.min(45f, degrees));
        invalidate();
    }

    /** Width and height of the result for a source of the given size. */
    private int[] resultSize(int width, int height) {
        return quarterTurns % 2 == 0 ? new int[]{width, height} : new int[]{height, width};
    }

    /**
     * Builds the matrix that maps a width x height source onto a frame of outW x outH that shows
     * the result at scale.
     */
    private void buildMatrix(Matrix m, int width, int height, float outW, float outH, float scale) {
        int[] size = resultSize(width, height);
        double rad = Math.toRadians(Math.abs(fineAngle));
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        // The smallest enlargement that lets the turned picture cover its own upright frame.
        float cover = (float) Math.max((size[0] * cos + size[1] * sin) / size[0],
                (size[0] * sin + size[1] * cos) / size[1]);
        m.reset();
        m.postTranslate(-width / 2f, -height / 2f);
        m.postScale(mirrorX ? -1 : 1, mirrorY ? -1 : 1);
        m.postRotate(quarterTurns * 90 + fineAngle);
        m.postScale(scale * cover, scale * cover);
        m.postTranslate(outW / 2f, outH / 2f);
    }

    /** Renders the current transform on source at its own resolution. */
    public Bitmap applyTo(Bitmap source) {
        int[] size = resultSize(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix m = new Matrix();
        buildMatrix(m, source.getWidth(), source.getHeight(), size[0], size[1], 1f);
        canvas.drawBitmap(source, m, paint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (viewW <= 0 || viewH <= 0 || bitmap.isRecycled()) {
            return;
        }
        int[] size = resultSize(bitmap.getWidth(), bitmap.getHeight());
        float scale = Math.min(viewW * 1f / size[0], viewH * 1f / size[1]);
        float frameW = size[0] * scale;
        float frameH = size[1] * scale;
        float left = getPaddingLeft() + (viewW - frameW) / 2f;
        float top = getPaddingTop() + (viewH - frameH) / 2f;
        canvas.save();
        canvas.clipRect(left, top, left + frameW, top + frameH);
        canvas.translate(left, top);
        buildMatrix(matrix, bitmap.getWidth(), bitmap.getHeight(), frameW, frameH, scale);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
