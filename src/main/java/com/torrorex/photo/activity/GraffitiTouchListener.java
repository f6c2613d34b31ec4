package com.torrorex.photo.activity;

import com.torrorex.photo.draw.GraffitiView;

/**
 * Taps on GraffitiActivity's canvas: one tap closes the open panels after the double-tap delay,
 * two quick taps clear the drawing (GraffitiActivity.handleDoubleTap).
 */
class GraffitiTouchListener implements GraffitiView.OnMyTouchListener {
    private final GraffitiActivity activity;

    GraffitiTouchListener(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        activity.handleDoubleTap();
    }
}
