package com.torrorex.photo.activity;

/**
 * GraffitiActivity's single-tap action, run when no second tap came within the double-tap delay:
 * closes the colour and stamp panels.
 */
class GraffitiTapRunnable implements Runnable {
    private final GraffitiActivity activity;

    GraffitiTapRunnable(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideSubPanels();
    }
}
