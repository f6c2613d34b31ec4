package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * The picture under the layers of the decal screens. The picture is scaled at construction to
 * fit the editing area (the screen less the status bar, the title bar and the tool bars, see
 * RESERVED_DP), and drawn centred: getSpaceWidth/Height are the margins around it, so the layers
 * laid over it with these margins match the picture pixel for pixel (getSrcBm).
 */
public class EditCanvasView extends View {

    /** Height of the title bar plus the tool bars of the decal screens' layout (activity_decals). */
    public static final int RESERVED_DP = 48 + 160;

    private final Bitmap srcBitmap;
    private final int spaceWidth;
    private final int spaceHeight;
    private boolean touchable = true;

    public EditCanvasView(Context context, Bitmap bitmap) {
        super(context);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        int statusBar = 0;
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = res.getDimensionPixelSize(id);
        }
        int areaWidth = dm.widthPixels;
        int areaHeight = Math.max(1, dm.heightPixels - statusBar - Math.round(RESERVED_DP * dm.density));
        float scale = Math.min(areaWidth * 1f / bitmap.getWidth(), areaHeight * 1f / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        srcBitmap = scaled.isMutable() ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
        spaceWidth = (areaWidth - w) / 2;
        spaceHeight = (areaHeight - h) / 2;
    }

    /** The picture as shown (the size of the layers). */
    public Bitmap getSrcBm() {
        return srcBitmap;
    }

    public int getSpaceWidth() {
        return spaceWidth;
    }

    public int getSpaceHeight() {
        return spaceHeight;
    }

    /** When false the view lets touches through (taps reach its parent). */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchable && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!srcBitmap.isRecycled()) {
            canvas.drawBitmap(srcBitmap, spaceWidth, spaceHeight, null);
        }
    }
}
