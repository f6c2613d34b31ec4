package com.ralralia.gallery.ui.activity;

import android.view.View;

import com.ralralia.gallery.gallery.GalleryPhoto;
import com.ralralia.gallery.ui.adapter.SelectableAdapter;

/**
 * A photo cell in the single-select modes (0 and 2): it becomes the picked photo, and the grid
 * moves its check mark to it.
 */
public class SingleSelectClickListener implements View.OnClickListener {
    private final SelectableAdapter<?> adapter;
    private final RecentPhotoFragment.PhotoViewHolder holder;
    private final GalleryPhoto photo;

    public SingleSelectClickListener(SelectableAdapter<?> adapter, RecentPhotoFragment.PhotoViewHolder holder, GalleryPhoto photo) {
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
        activity.setCurrentPhoto(photo);
        activity.notifySelectChanged();
        holder.checkView.setVisibility(View.VISIBLE);
        holder.overlayView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
