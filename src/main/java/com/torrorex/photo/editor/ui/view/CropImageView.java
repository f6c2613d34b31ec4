/*
 * Renders the view's current image into a result based on a Region, doing the pixel work in the
 * background. maskOutside builds an overlay that darkens everything outside the region and clears
 * everything inside it. cropToRegion paints the outside with a configurable color and trims the
 * bitmap to the region's pixel bounds. Each public method stores the region, then creates an
 * AsyncTask whose constructor snapshots the view's drawing cache and captures that region, so the
 * loop works on a private copy off the UI thread. Results reach the SaveCompleteListener on the UI
 * thread, through onMaskComplete for the overlay and onSaveComplete for the crop.
 */
package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Region;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torrorex.photo.editor.listener.SaveCompleteListener;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    Region region = new Region();
    SaveCompleteListener saveListener;
    /**
     * ARGB value with zero alpha, so by default the outside pixels of a crop become fully
     * transparent.
     */
    private int outsideColor = 0x00FFFFFF;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set this before either task finishes, since both notifyListener methods call the listener
     * directly.
     */
    public void setOnSaveCompleteListener(SaveCompleteListener listener) {
        saveListener = listener;
    }

    /**
     * 区域外的像素变暗，区域内透明，结果交给监听器
     */
    public void maskOutside(Region region) {
        // Each task keeps the region and snapshot it was created with, so a later call does not
        // replace those of a task still running.
        this.region = region;
        new MaskOutsideTask().execute();
    }

    /**
     * cropBitmap reads this field while it runs; it is not captured when the task is created.
     */
    public void setOutSide(int color) {
        outsideColor = color;
    }

    /**
     * 区域外填充 outSide 颜色，再裁剪到区域的边界
     */
    public void cropToRegion(Region region) {
        this.region = region;
        new CropRegionTask().execute();
    }

    class MaskOutsideTask extends AsyncTask<Void, Void, Bitmap> {
        private Bitmap bitmap;
        private final Region region = CropImageView.this.region;

        /**
         * Runs on the caller's thread before execute, so the snapshot shows what the view displays
         * at that moment. copy yields a separate mutable ARGB_8888 bitmap, which setPixel needs,
         * and it stays usable after the cache is turned off.
         */
        public MaskOutsideTask() {
            setDrawingCacheEnabled(true);
            bitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            setDrawingCacheEnabled(false);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return maskBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // AsyncTask calls this on the UI thread, so the listener may touch views.
            notifyListener(result);
        }

        /**
         * Visits every pixel row by row with one Region.contains call each. Outside pixels become
         * translucent black and inside pixels fully transparent, so the result is an overlay
         * rather than an edited photo.
         */
        protected Bitmap maskBitmap(Void... params) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (!region.contains(j, i)) {
                        bitmap.setPixel(j, i, 0xA0000000);
                    } else {
                        bitmap.setPixel(j, i, Color.TRANSPARENT);
                    }
                }
            }
            return bitmap;
        }

        protected void notifyListener(Bitmap result) {
            super.onPostExecute(result);
            saveListener.onMaskComplete(result);
        }
    }

    class CropRegionTask extends AsyncTask<Void, Void, Bitmap> {
        private Bitmap bitmap;
        private final Region region = CropImageView.this.region;

        /**
         * Takes the same kind of mutable snapshot as MaskOutsideTask, on the caller's thread.
         */
        public CropRegionTask() {
            setDrawingCacheEnabled(true);
            bitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            setDrawingCacheEnabled(false);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return cropBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            notifyListener(result);
        }

        /**
         * A single pass paints outside pixels and tracks the inside bounds. Rows are scanned
         * top-down, so the first inside pixel fixes the top, while later ones can only push bottom
         * and right outward and left inward.
         */
        protected Bitmap cropBitmap(Void... params) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Bounds of the pixels inside the region. Example: region pixels spanning x 10..50 and
            // y 20..80 give a crop at (10, 20) of 41 x 61.
            int tempTop = -1, tempBottom = -1, tempLeft = -1, tempRight = -1;
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (!region.contains(j, i)) {
                        bitmap.setPixel(j, i, outsideColor);
                    } else {
                        if (tempTop == -1) {
                            tempTop = i;
                        }

                        if (tempBottom == 0 || tempBottom < i) {
                            tempBottom = i;
                        }

                        if (tempLeft == -1 || tempLeft > j) {
                            tempLeft = j;
                        }

                        if (tempRight == 0 || tempRight < j) {
                            tempRight = j;
                        }
                    }
                }
            }

            int cropWidth = tempRight - tempLeft + 1;
            int cropHeight = tempBottom - tempTop + 1;
            // When no pixel lies inside the region, the listener receives null instead of a
            // bitmap.
            if (tempTop != -1) {
                // The sub-rectangle comes from the already painted snapshot, so pixels within the
                // bounds but outside the region keep outsideColor.
                bitmap = Bitmap.createBitmap(bitmap, tempLeft, tempTop, cropWidth, cropHeight);
                return bitmap;
            } else {
                return null;
            }
        }

        protected void notifyListener(Bitmap result) {
            // Runs on the UI thread; result is null when the region covered no pixel.
            saveListener.onSaveComplete(result);
        }
    }
}
