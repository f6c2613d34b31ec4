package com.torrorex.photo.editor.ui;

import android.view.View;

/**
 * Tap on a colour swatch of DecalsActivity: applies that colour (fill or shadow, by tab).
 */
class ColorSwatchClickListener implements View.OnClickListener {

    private final DecalsActivity activity;
    private final int color;

    ColorSwatchClickListener(DecalsActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        activity.applyColor(color);
    }
}
