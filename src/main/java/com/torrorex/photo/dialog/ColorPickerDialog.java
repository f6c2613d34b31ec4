package com.torrorex.photo.dialog;

/**
 * Colour choice of the drawing screen. GraffitiActivity takes colours through
 * {@link OnColorPickListener} (its own swatch panel calls onColorPicked); no screen opens a
 * picker dialog of its own, so only the listener type is needed here.
 */
public class ColorPickerDialog {

    /** A colour (ARGB) was picked. */
    public interface OnColorPickListener {
        void onColorPicked(int color);
    }
}
