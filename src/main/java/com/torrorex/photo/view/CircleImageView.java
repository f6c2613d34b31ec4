package com.torrorex.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A store thumbnail drawn in a circle, showing its download state: not downloaded (a dimmed
 * picture with a small arrow badge), downloading (a progress arc round the edge) or downloaded
 * (the plain picture).
 */
public class CircleImageView extends ImageView {
    private static final int STATE_NOT_DOWNLOADED = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_DOWNLOADED = 2;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF arcRect = new RectF();
    private int state = STATE_NOT_DOWNLOADED;
    private int progress;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x55000000);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(0xFF1E88E5);
        badgePaint.setColor(Color.WHITE);
        badgePaint.setStrokeWidth(2 * density);
        badgePaint.setStyle(Paint.Style.STROKE);
    }

    public void showNotDownloaded() {
        state = STATE_NOT_DOWNLOADED;
        invalidate();
    }

    public void showDownloaded() {
        state = STATE_DOWNLOADED;
        invalidate();
    }

    /** Downloading, progress in percent. */
    public void setProgress(int progress) {
        state = STATE_DOWNLOADING;
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scale = Math.max(w / bitmap.getWidth(), h / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, bitmapPaint);
        } else {
            super.onDraw(canvas);
        }
        if (state != STATE_DOWNLOADED) {
            canvas.drawCircle(cx, cy, radius, dimPaint);
        }
        if (state == STATE_DOWNLOADING) {
            float inset = arcPaint.getStrokeWidth() / 2f;
            arcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
            canvas.drawArc(arcRect, -90, 360f * progress / 100f, false, arcPaint);
        } else if (state == STATE_NOT_DOWNLOADED) {
            // a down arrow in the middle
            float a = radius / 4f;
            canvas.drawLine(cx, cy - a, cx, cy + a, badgePaint);
            canvas.drawLine(cx - a / 1.5f, cy + a / 3f, cx, cy + a, badgePaint);
            canvas.drawLine(cx + a / 1.5f, cy + a / 3f, cx, cy + a, badgePaint);
        }
    }
}
