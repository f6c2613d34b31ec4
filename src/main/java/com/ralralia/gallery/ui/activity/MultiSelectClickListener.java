package com.ralralia.gallery.ui.activity;

import android.view.View;

import com.ralralia.gallery.gallery.GalleryPhoto;
import com.ralralia.gallery.ui.adapter.SelectableAdapter;

/**
 * A photo cell in the multi-select modes (1 and 3): add it to the picked photos or take it out,
 * then let the picker update its strip and grids.
 */
public class MultiSelectClickListener implements View.OnClickListener {
    private final SelectableAdapter<?> adapter;
    private final RecentPhotoFragment.PhotoViewHolder holder;
    private final GalleryPhoto photo;

    public MultiSelectClickListener(SelectableAdapter<?> adapter, RecentPhotoFragment.PhotoViewHolder holder, GalleryPhoto photo) {
        this.adapter = adapter;
        this.holder = holder;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        if (!(adapter.getContext() instanceof GalleryCateActivity)) {
            return;
        }
        GalleryCateActivity activity = (GalleryCateActivity) adapter.getContext();
        boolean selected;
        if (activity.getSelectedPhotos().contains(photo)) {
            activity.getSelectedPhotos().remove(photo);
            selected = false;
        } else {
            activity.getSelectedPhotos().add(photo);
            selected = true;
        }
        // notifySelectChanged drops a photo beyond the maximum count again
        activity.notifySelectChanged();
        selected = selected && activity.getSelectedPhotos().contains(photo);
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.overlayView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
