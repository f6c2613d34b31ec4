package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;

import com.larvalabs.svgandroid.SVG;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;

/**
 * A decal shape layer: a vector shape drawn at SHAPE_SIZE (its longer side), with a shadow made
 * from the same shape in the shadow colour.
 */
public class DecalView extends DecalLayerView {

    /** Longer side, in pixels, that a shape is drawn at. */
    public static final int SHAPE_SIZE = 400;

    private SVG shape;
    private Bitmap shapeBitmap;
    private String shapeKey;
    private DecalLoader.DecalItem shadowItem;

    public DecalView(Context context, SVG shape, int width, int height) {
        super(context, width, height);
        setShape(shape, true);
    }

    /** Shows shape (e.g. the same shape in another colour); unchanged unless force or it differs. */
    public void setShape(SVG shape, boolean force) {
        if (shape == null || (shape == this.shape && !force)) {
            return;
        }
        this.shape = shape;
        if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
            shapeBitmap.recycle();
        }
        shapeBitmap = render(shape);
        placeContent();
        rebuildShadow();
        notifyChanged();
    }

    private static Bitmap render(SVG svg) {
        Picture picture = svg.getPicture();
        RectF bounds = svg.getLimits() != null ? svg.getLimits() : svg.getBounds();
        float pw = picture.getWidth() > 0 ? picture.getWidth() : (bounds != null ? bounds.width() : SHAPE_SIZE);
        float ph = picture.getHeight() > 0 ? picture.getHeight() : (bounds != null ? bounds.height() : SHAPE_SIZE);
        if (pw <= 0 || ph <= 0) {
            pw = ph = SHAPE_SIZE;
        }
        float scale = SHAPE_SIZE / Math.max(pw, ph);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(pw * scale)), Math.max(1, Math.round(ph * scale)),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        canvas.drawPicture(picture);
        return bitmap;
    }

    public void setShapeKey(String key) {
        shapeKey = key;
    }

    public String getShapeKey() {
        return shapeKey;
    }

    /** The item the shape comes from; its shape in the shadow colour makes the shadow. */
    public void setShadowDecalsShape(DecalLoader.DecalItem item) {
        shadowItem = item;
        rebuildShadow();
    }

    @Override
    protected int getContentWidth() {
        return shapeBitmap != null ? shapeBitmap.getWidth() : 0;
    }

    @Override
    protected int getContentHeight() {
        return shapeBitmap != null ? shapeBitmap.getHeight() : 0;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
            canvas.drawBitmap(shapeBitmap, 0, 0, null);
        }
    }

    @Override
    protected Bitmap createShadowSource() {
        if (shadowItem == null || shapeBitmap == null) {
            return null;
        }
        SVG shadow = shadowItem.getColoredShape(SHAPE_SIZE, shadowColor);
        if (shadow == null) {
            return null;
        }
        Bitmap rendered = render(shadow);
        if (rendered.getWidth() == shapeBitmap.getWidth() && rendered.getHeight() == shapeBitmap.getHeight()) {
            return rendered;
        }
        Bitmap sized = Bitmap.createScaledBitmap(rendered, shapeBitmap.getWidth(), shapeBitmap.getHeight(), true);
        if (sized != rendered) {
            rendered.recycle();
        }
        return sized;
    }

    @Override
    public void release() {
        super.release();
        if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
            shapeBitmap.recycle();
        }
        shapeBitmap = null;
    }
}
