package com.ralralia.gallery.ui.activity;

import android.view.View;

import com.ralralia.gallery.gallery.GalleryPhoto;

/**
 * The delete button on the single-select preview: the photo is no longer picked.
 */
public class PreviewItemDeleteListener implements View.OnClickListener {
    private final GalleryCateActivity activity;
    private final View layout;
    private final GalleryPhoto photo;

    public PreviewItemDeleteListener(GalleryCateActivity activity, View layout, GalleryPhoto photo) {
        this.activity = activity;
        this.layout = layout;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        if (photo.equals(activity.getCurrentPhoto())) {
            activity.clearSelection();
            activity.notifySelectChanged();
        } else {
            activity.selectedContainer.removeView(layout);
        }
    }
}
