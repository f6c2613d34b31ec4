/*
 * Stand-in for the QuadFlask colour picker library (com.github.QuadFlask:colorpicker), which is not
 * served here: only the members the app calls.
 */
package com.flask.colorpicker;

/** Told the colour the user has just touched on the wheel. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
