/*
 * Stand-in for the QuadFlask colour picker library (com.github.QuadFlask:colorpicker), which is not
 * served here: only the members the app calls.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Positive-button callback of the picker dialog: the chosen colour and the colours on offer. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
