/*
 * Stand-in for svg-android (com.larvalabs.svgandroid), which is not served here: only the members
 * the app calls.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

/** A parsed SVG image: the recorded Picture, the document bounds and the drawn limits. */
public class SVG {

    private final Picture picture;
    private final RectF bounds;
    private final RectF limits;

    SVG(Picture picture, RectF bounds, RectF limits) {
        this.picture = picture;
        this.bounds = bounds;
        this.limits = limits;
    }

    public Picture getPicture() {
        return picture;
    }

    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(picture);
    }

    /** The document's size (width/height/viewBox), or null when it names none. */
    public RectF getBounds() {
        return bounds;
    }

    /** The area the shapes actually cover. */
    public RectF getLimits() {
        return limits;
    }
}
