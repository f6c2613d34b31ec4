package com.torrorex.photo.activity;

/**
 * Renders SkinActivity's smoothing and whitening at one slider level off the main thread (the
 * native pass over a full photo takes a while), then tells the screen's handler.
 */
class WhiteningThread extends Thread {
    private final SkinActivity activity;
    private final int level;

    WhiteningThread(SkinActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void run() {
        activity.isBusy = true;
        try {
            // One slider drives both: whitening strength and smoothing strength.
            activity.renderSkin(level, level);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.uiHandler.sendEmptyMessage(SkinHandler.MSG_RENDERED);
    }
}
