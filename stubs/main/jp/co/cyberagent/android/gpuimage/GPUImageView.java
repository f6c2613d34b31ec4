// Stand-in for GPUImage 1.x GPUImageView, the view that shows a picture through a GPUImageFilter
// (a GLSurfaceView in the library). Here the filter runs on the CPU: the view shows a
// screen-sized copy of the picture through the filter, and the capture renders the filter over
// the picture at its decoded size.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class GPUImageView extends FrameLayout {

    /** Callback of a saved picture: path null when saving failed. */
    public interface OnPictureSavedListener {
        void onPictureSaved(String path);
    }

    /** Longest side of the picture kept for capture. */
    private static final int MAX_SIZE = 2048;
    /** Longest side of the copy shown on screen. */
    private static final int PREVIEW_SIZE = 1024;

    private final ImageView imageView;
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;
    private Bitmap preview;
    private Bitmap rendered;
    private float ratio;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Width / height of the view; the view keeps this shape inside the space it is given. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setImage(File file) {
        setImage(decode(file.getAbsolutePath(), MAX_SIZE));
    }

    private void setImage(Bitmap bitmap) {
        image = bitmap;
        preview = null;
        if (bitmap != null) {
            float scale = Math.min(1f, PREVIEW_SIZE * 1f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            preview = scale < 1f
                    ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true)
                    : bitmap;
        }
        requestRender();
    }

    /** Sets the filter; it shows at the next requestRender(). */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter == null ? new GPUImageFilter() : filter;
    }

    /** Shows the picture through the current filter. */
    public void requestRender() {
        if (preview == null) {
            imageView.setImageDrawable(null);
            return;
        }
        Bitmap old = rendered;
        rendered = render(preview, filter);
        imageView.setImageBitmap(rendered);
        if (old != null && old != rendered && !old.isRecycled()) {
            old.recycle();
        }
    }

    /** The picture at its decoded size through the current filter, or null. */
    public Bitmap capture() {
        return image == null ? null : render(image, filter);
    }

    private static Bitmap render(Bitmap source, GPUImageFilter filter) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        filter.applyToPixels(pixels, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxSize || options.outHeight / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Like the library, the picture is turned upright by its EXIF orientation.
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            degrees = 0;
        }
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width > 0 && height > 0) {
                if (width / ratio <= height) {
                    height = Math.round(width / ratio);
                } else {
                    width = Math.round(height * ratio);
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
