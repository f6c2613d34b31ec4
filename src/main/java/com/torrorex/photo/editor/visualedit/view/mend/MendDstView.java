/*
 * Shows a circular image patch stretched to fill the view, with a two-tone ring drawn on top.
 * setImageBitmap turns a source bitmap into that patch. When config.mode is 1 it can soften the
 * edges with an inner-blur mask; in every mode it crops to a disc whose edge may be feathered.
 * When config.mode is 1 the disc is also rotated and mirrored as it is copied into the stored
 * bitmap. Radius, rotation, mirror, feather and blur level only shape the image if they are set
 * before setImageBitmap runs. onDraw just scales the stored result to the view and outlines it.
 */
package com.torrorex.photo.editor.visualedit.view.mend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.torrorex.photo.editor.EditorResources;
import com.torrorex.photo.image.ImagePreProcess;

public class MendDstView extends View {

    /**
     * Ring stroke in pixels; since strokeWidth / 2 is 0 in integer math, onDraw puts the black
     * ring exactly on radius and the white ring 1px inside it.
     */
    private int strokeWidth = 1;
    private float radius;
    private float centerX, centerY;
    private Paint whitePaint, blackPaint;
    Paint maskPaint, drawPaint, blurPaint;
    Bitmap bitmap, maskBitmap, blurredBitmap;
    Canvas blurCanvas, maskCanvas;
    /**
     * Set whenever the image or selection changes, and cleared by onDraw once a bitmap has been
     * drawn.
     */
    boolean dirty;
    private int feather;
    boolean selected;
    private int blurLevel;
    private boolean mirror;
    private float rotation;
    /**
     * Rotation, mirroring and the edge blur are applied only when config.mode is 1.
     */
    MendConfig config;

    /**
     * Only this constructor creates the paints and sets config, which setImageBitmap and onDraw
     * need; the AttributeSet constructor leaves them null.
     */
    public MendDstView(Context context, float radius, int feather, int blurLevel, boolean mirror,MendConfig config) {
        super(context);
        this.radius = radius;
        this.centerX = radius;
        this.centerY = radius;
        this.feather = feather;
        this.blurLevel = blurLevel;
        this.mirror = mirror;
        this.config = config;
        whitePaint = new Paint();
        whitePaint.setColor(context.getResources().getColor(EditorResources.ColorIds.edit_white_60));
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(strokeWidth);
        whitePaint.setAntiAlias(true);
        whitePaint.setFilterBitmap(true);
        whitePaint.setDither(true);
        whitePaint.setStrokeJoin(Paint.Join.ROUND);
        whitePaint.setStrokeCap(Paint.Cap.ROUND);
        blackPaint = new Paint();
        blackPaint.setColor(context.getResources().getColor(EditorResources.ColorIds.edit_black_60));
        blackPaint.setStyle(Paint.Style.STROKE);
        blackPaint.setStrokeWidth(strokeWidth);
        blackPaint.setAntiAlias(true);
        blackPaint.setFilterBitmap(true);
        blackPaint.setDither(true);
        blackPaint.setStrokeJoin(Paint.Join.ROUND);
        blackPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint = new Paint();
        blurPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * The center follows the radius, so the ring touches the top and left edges of a square of
     * side 2 * radius.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        this.centerX = radius;
        this.centerY = radius;
        invalidate();
    }

    /**
     * The redraw here only moves the ring; the new rotation reaches the image at the next
     * setImageBitmap.
     */
    public void setRadiusAndRotation(float radius,float rotation){
        this.radius = radius;
        this.rotation = rotation;
        this.centerX = radius;
        this.centerY = radius;
        invalidate();
    }

    /**
     * No redraw: the value is read only when setImageBitmap next builds the image.
     */
    public void setFeather(int feather) {
        this.feather = feather;
    }

    /**
     * Like feather, takes effect only at the next setImageBitmap.
     */
    public void setBlurLevel(int blurLevel) {
        this.blurLevel = blurLevel;
    }

    /**
     * The redraw does not flip the current image; mirroring is applied at the next setImageBitmap.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        invalidate();
    }

    public MendDstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The caller's bitmap is recycled in the non-null branch, so the caller must not use it
     * afterwards. A null argument keeps the previous image and only redraws.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            dirty = true;
            invalidate();
        } else {
            // Output with the source's size and config; the cropped disc is drawn into it through
            // the matrix.
            Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Matrix matrix = new Matrix();
            if(config.mode == 1 && rotation != 0){
                matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
            if(config.mode == 1 && mirror){
                // The flip about x = 0 sends content to negative x, and translating by the width
                // brings it back, so x maps to width - x after the rotation.
                matrix.postScale(-1.0f, 1.0f);
                matrix.postTranslate(bitmap.getWidth(),0.0f);
            }
            Canvas canvas = new Canvas(bmp);
            // Integer division happens first: a width of 201 gives half = 100. Using half for both
            // axes centers the crop on a square source.
            float half = bitmap.getWidth() / 2;
            if (config.mode == 1 && blurLevel > 0) {
                // Blend the source with an inner-blurred mask to soften its edges
                blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                blurCanvas = new Canvas(blurredBitmap);
                // Blur radius scales with level and patch size, with a floor of 1: half = 100 and
                // blurLevel = 32 give 32 * 100 / 160 = 20.
                float blurWidth = Math.max(blurLevel * half / 160.0f, 1.0f);
                BlurMaskFilter blurMaskFilter = new BlurMaskFilter(blurWidth, BlurMaskFilter.Blur.INNER);
                blurPaint.setMaskFilter(blurMaskFilter);
                blurPaint.setColor(Color.BLACK);
                // A black rect over white with an INNER blur yields a mask that is black in the
                // middle and fades toward white along the borders.
                blurCanvas.drawColor(Color.WHITE);
                blurCanvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), blurPaint);
                int[] pixel = new int[bitmap.getWidth() * bitmap.getHeight()];
                int[] mask = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixel, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                blurredBitmap.getPixels(mask, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The result is read back from pixel, which becomes the working bitmap a few steps
                // below.
                ImagePreProcess.blendWithMask(pixel, bitmap.getWidth(), bitmap.getHeight(), mask, 4);
                // Once their pixels are copied into the arrays, the caller's bitmap and the
                // temporary mask are recycled.
                bitmap.recycle();
                blurredBitmap.recycle();
                bitmap = Bitmap.createBitmap(pixel, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            float featherWidth = 0;
            // Cleared first so a feather from an earlier call does not linger when feather is now
            // 0.
            maskPaint.setMaskFilter(null);
            if (feather > 0) {
                // Uses half the blur scale: half = 100 and feather = 64 give 20, and the circle
                // below shrinks by that amount so the soft edge stays inside the bitmap.
                featherWidth = Math.max(feather * half / 320.0f, 1.0f);
                BlurMaskFilter blurMaskFilter = new BlurMaskFilter(featherWidth, BlurMaskFilter.Blur.NORMAL);
                maskPaint.setMaskFilter(blurMaskFilter);
            }
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The disc is filled with the patch itself, so only pixels inside the possibly
            // feathered circle reach maskBitmap.
            maskPaint.setShader(bitmapShader);
            this.maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(this.maskBitmap);
            // The (int) cast truncates the feather width, so 20.7 shrinks the radius by 20.
            maskCanvas.drawCircle(half, half, half - (int) (featherWidth), maskPaint);
            // Rotation and mirroring are applied here, as the cropped disc is copied into the
            // output.
            canvas.drawBitmap(maskBitmap, matrix, drawPaint);
            // Both intermediates are recycled; only bmp survives as this.bitmap.
            bitmap.recycle();
            this.maskBitmap.recycle();
            this.bitmap = bmp;
            dirty = true;
            invalidate();
        }
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    @Override
    public void setSelected(boolean selected) {
        // Stored in this class's own field, followed by a forced redraw.
        this.selected = selected;
        dirty = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn on every pass, and dirty is cleared afterwards.
        // It is stretched to fill the view.
        if (bitmap != null) {
            // This is the source rect, the whole bitmap; rectF, the view's bounds, is the
            // destination.
            Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, dst, rectF, null);
            dirty = false;
        }

        // The rings are drawn after the image so they stay on top.
        canvas.drawCircle(centerX, centerY, radius - strokeWidth, whitePaint);
        canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2, blackPaint);
        super.onDraw(canvas);
    }
}
