/*
 * Scales a bitmap to the screen height and draws it through a matrix that can be shifted sideways,
 * giving a panning wallpaper preview. setSourceBitmap must be called first. It keeps an ARGB_8888
 * copy of the source, replaces the display bitmap with a scaled one, and stores a base matrix that
 * centers the image horizontally. setProcess reapplies that base matrix plus an offset
 * proportional to a progress value. getShowBitmap crops the screen-sized region currently visible
 * from the scaled bitmap.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torrorex.wallpaperclient.ResourceIds;

/**
 * 照片滚动效果
 */
public class WallImageView extends ImageView {

    Matrix imageMatrix = new Matrix();

    int scaledWidth;
    int screenWidth, screenHeight;
    int scrollOffset;
    Bitmap displayBitmap, originalBitmap;
    private Matrix baseMatrix = new Matrix();

    private Context context;

    public WallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.displayBitmap = bitmap;
        // The copy is taken before scaling and is what getSrcBitmap returns. The caller's bitmap
        // itself is recycled below once a scaled replacement exists, so the caller must not draw
        // it afterwards.
        this.originalBitmap = displayBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Log.d("ralralia", "Width:" + originalBitmap.getWidth() + "  Height:" + originalBitmap.getHeight());
        if (displayBitmap == null) {
            throw new RuntimeException("load path fail!");
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        imageMatrix = new Matrix();

        // 获取缩放后的图片宽度
        scaledWidth = (int) ((1.0f * screenHeight / displayBitmap.getHeight() ) * displayBitmap.getWidth());

        Bitmap temp = Bitmap.createScaledBitmap(this.displayBitmap, scaledWidth, screenHeight, true);
        // createScaledBitmap can return the same instance when no scaling is needed, so the old
        // bitmap is recycled only when a different object comes back.
        if (this.displayBitmap != temp && temp != null) {
            if (this.displayBitmap != null && !this.displayBitmap.isRecycled()) {
                this.displayBitmap.recycle();
                this.displayBitmap = null;
            }
            this.displayBitmap = temp;
        }

        // When the scaled image is narrower than the screen, a centered horizontal band matching
        // the screen's shape is cut and stretched to fill the screen, so nothing is left to pan.
        // For example, a 540x1920 image on a 1080-wide screen keeps 960 rows starting at row 480.
        if (displayBitmap.getWidth() < screenWidth) {
            setTag(ResourceIds.id.tag_full, true);
            int scaleHeight = (int) ((1.0f * displayBitmap.getWidth() / screenWidth ) * displayBitmap.getHeight());
            int startHeight = (displayBitmap.getHeight() - scaleHeight) / 2;
            Bitmap cutBitmap = Bitmap.createBitmap(displayBitmap, 0, startHeight, displayBitmap.getWidth(), scaleHeight);
            temp = Bitmap.createScaledBitmap(cutBitmap, screenWidth, screenHeight, true);
            if (this.displayBitmap != temp && temp != null) {
                if (this.displayBitmap != null && !this.displayBitmap.isRecycled()) {
                    this.displayBitmap.recycle();
                    this.displayBitmap = null;
                }
                this.displayBitmap = temp;
            }
            scaledWidth = screenWidth;
        }
        // 将图片作顶部居中处理
        imageMatrix.postTranslate(-((scaledWidth - screenWidth) / 2), 0);
        // The centered position is kept so that each setProcess call starts from it instead of
        // adding to earlier shifts.
        baseMatrix.set(imageMatrix);
    }

    /**
     * 根据进度作移动
     */
    public void setProcess(int process) {
        // 计算距离
        scrollOffset = (int) (process / 100.0f * ((scaledWidth - screenWidth) / 2));
        // At a progress of 100 the offset equals half the overflow. With 1380 px that moves the
        // image to x = 0, showing its left edge; -100 shows its right edge.
        imageMatrix.set(baseMatrix);
        imageMatrix.postTranslate(scrollOffset, 0);
        invalidate();
    }

    /**
     * 获取显示效果的图片
     */
    public Bitmap getShowBitmap() {
        // left is the bitmap column at the screen's left edge, found as half the overflow minus
        // the current offset. For example, it is 1380 - 1380 = 0 at full progress. setSourceBitmap
        // must have run first.
        int left = ((scaledWidth - screenWidth) / 2) - scrollOffset;
        int right = screenWidth;
        int bottom = screenHeight;
        if (displayBitmap != null) {
            return Bitmap.createBitmap(displayBitmap, left, 0, right, bottom);
        }
        return null;
    }

    /**
     * 获取原图bitmap的副本
     */
    public Bitmap getSrcBitmap() {
        return this.originalBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setSourceBitmap has provided a bitmap.
        if (canvas == null || displayBitmap == null || imageMatrix == null) {
            return;
        }
        canvas.save();
        canvas.drawBitmap(displayBitmap, imageMatrix, null);
        canvas.restore();
    }
}
