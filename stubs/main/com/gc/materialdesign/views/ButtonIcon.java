/*
 * Stand-in for MaterialDesignLibrary's ButtonIcon (com.github.navasmdc:MaterialDesign), which is not
 * served here: only the members the app calls.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A flat round icon button: shows its icon on a see-through background and dims while pressed.
 * The icon comes from android:src / android:background in the layout or from setDrawableIcon.
 */
public class ButtonIcon extends ImageButton {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public ButtonIcon(Context context) {
        this(context, null);
    }

    public ButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /** Sets the icon shown on the button. */
    public void setDrawableIcon(Drawable drawableIcon) {
        setImageDrawable(drawableIcon);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.5f : 1f);
    }
}
