package com.ralralia.gallery.ui.activity;

import android.view.View;

import com.ralralia.gallery.ui.adapter.SelectableAdapter;

/**
 * The camera tile of the Recent grid: take a new photo.
 */
public class CameraClickListener implements View.OnClickListener {
    private final SelectableAdapter<?> adapter;

    public CameraClickListener(SelectableAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getContext() instanceof GalleryCateActivity) {
            ((GalleryCateActivity) adapter.getContext()).openCamera();
        }
    }
}
