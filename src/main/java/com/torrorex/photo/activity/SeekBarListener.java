package com.torrorex.photo.activity;

import android.widget.SeekBar;

/**
 * RotateActivity's fine-angle bar: progress 45 is upright, 0 and 90 are 45 degrees either way.
 * The bar's tag says whether the user is dragging it; a move by the user marks the photo changed.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final RotateActivity activity;

    SeekBarListener(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.modified = true;
        }
        activity.angle = progress - 45;
        if (activity.rotateView != null) {
            activity.rotateView.setFineAngle(activity.angle);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBar.setTag(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.setTag(false);
    }
}
