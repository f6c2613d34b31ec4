package com.torrorex.photo.activity;

import android.widget.SeekBar;

/**
 * LightActivity's brightness (progress 127 is unchanged) bar. A move by the user stores the value in lightValue and marks the
 * photo changed; the preview is rendered again when a tap or key moves the bar, and once at the
 * end of a drag (the bar's tag is true while it is dragged).
 */
class LightSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final LightActivity activity;

    LightSeekListener(LightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        activity.lightValue = progress;
        activity.changed = true;
        if (!Boolean.TRUE.equals(seekBar.getTag())) {
            activity.renderPreview();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBar.setTag(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.setTag(false);
        activity.lightValue = seekBar.getProgress();
        activity.renderPreview();
    }
}
