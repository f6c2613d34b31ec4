package com.ralralia.gallery.ui.activity;

import android.view.View;

import com.ralralia.gallery.gallery.GalleryPhoto;

/**
 * The delete button on a photo of the multi-select strip: take it out of the picked photos.
 */
public class SelectedItemDeleteListener implements View.OnClickListener {
    private final GalleryCateActivity activity;
    private final GalleryPhoto photo;
    private final View layout;

    public SelectedItemDeleteListener(GalleryCateActivity activity, GalleryPhoto photo, View layout) {
        this.activity = activity;
        this.photo = photo;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        activity.removeSelectedPhoto(photo.getPath());
        // the strip view may not carry the path tag (duplicates): make sure this one goes
        if (layout.getParent() != null) {
            activity.selectedContainer.removeView(layout);
        }
        activity.notifySelectChanged();
    }
}
