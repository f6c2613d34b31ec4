package com.torrorex.photo.editor.ui;

import android.view.View;

/**
 * Tap on a colour swatch of DecalsTextActivity: applies that colour (fill or shadow, by tab).
 */
class ColorSwatchListener implements View.OnClickListener {

    private final DecalsTextActivity activity;
    private final int color;

    ColorSwatchListener(DecalsTextActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        activity.applyPickedColor(color);
    }
}
