package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torrorex.photo.editor.util.DecalBitmap;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;

/**
 * A text layer: the text rendered in one font (a DecalBitmap), with a shadow made from the same
 * text in the shadow colour.
 */
public class TextDecalView extends DecalLayerView {

    /** The text shown. */
    public String text;
    /** Key of the font item the text is drawn with. */
    public String textKey;

    private Bitmap textBitmap;
    private DecalLoader.TextItem shadowItem;

    public TextDecalView(Context context, DecalBitmap decalBitmap, int width, int height) {
        super(context, width, height);
        setDecalBitmap(decalBitmap, true);
    }

    /** Shows a new rendering of the text (another font, colour or text). */
    public void setDecalBitmap(DecalBitmap decalBitmap, boolean force) {
        if (decalBitmap == null || decalBitmap.bitmap == null || (decalBitmap.bitmap == textBitmap && !force)) {
            return;
        }
        if (textBitmap != null && textBitmap != decalBitmap.bitmap && !textBitmap.isRecycled()) {
            textBitmap.recycle();
        }
        textBitmap = decalBitmap.bitmap;
        text = decalBitmap.text;
        placeContent();
        rebuildShadow();
        notifyChanged();
    }

    /** The font item of the text; the text in the shadow colour in that font makes the shadow. */
    public void setShadowDecalsShape(DecalLoader.TextItem item) {
        shadowItem = item;
        rebuildShadow();
    }

    @Override
    protected int getContentWidth() {
        return textBitmap != null ? textBitmap.getWidth() : 0;
    }

    @Override
    protected int getContentHeight() {
        return textBitmap != null ? textBitmap.getHeight() : 0;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (textBitmap != null && !textBitmap.isRecycled()) {
            canvas.drawBitmap(textBitmap, 0, 0, null);
        }
    }

    @Override
    protected Bitmap createShadowSource() {
        if (shadowItem == null || textBitmap == null || text == null) {
            return null;
        }
        DecalBitmap shadow = shadowItem.createColoredBitmap(text, shadowColor);
        if (shadow == null || shadow.bitmap == null) {
            return null;
        }
        if (shadow.bitmap.getWidth() == textBitmap.getWidth() && shadow.bitmap.getHeight() == textBitmap.getHeight()) {
            return shadow.bitmap;
        }
        Bitmap sized = Bitmap.createScaledBitmap(shadow.bitmap, textBitmap.getWidth(), textBitmap.getHeight(), true);
        if (sized != shadow.bitmap) {
            shadow.bitmap.recycle();
        }
        return sized;
    }

    @Override
    public void release() {
        super.release();
        if (textBitmap != null && !textBitmap.isRecycled()) {
            textBitmap.recycle();
        }
        textBitmap = null;
    }
}
