package com.torrorex.photo.decorate.ui.photoFrame;

import android.content.Context;

import com.torrorex.photo.sticker.model.StickerItem;

import java.util.List;

/** Store grid of the StickerItem stores: decals, halo, light (flare), face-plus and texture. */
public class FrameAdapter<T extends StickerItem> extends StoreGridAdapter<T> {
    public interface OnItemClickListener<T extends StickerItem> {
        void onItemClick(int position, T item);

        void onItemSelected(int position, T item);
    }

    private final OnItemClickListener<T> listener;

    public FrameAdapter(Context context, List<T> items, OnItemClickListener<T> listener) {
        super(context, items);
        this.listener = listener;
    }

    public void setData(List<T> list) {
        replaceItems(list);
    }

    @Override
    protected int idOf(T item) {
        return item.getId();
    }

    @Override
    protected String nameOf(T item) {
        return item.getName();
    }

    @Override
    protected String thumbOf(T item) {
        return item.getThumbUrl();
    }

    @Override
    protected boolean isDownloaded(T item) {
        return item.isDownloaded();
    }

    @Override
    protected void markDownloaded(T item) {
        item.setDownloaded(true);
    }

    @Override
    protected long progressOf(T item) {
        return item.getProgress();
    }

    @Override
    protected long totalOf(T item) {
        return item.getTotal();
    }

    @Override
    protected void onItemClick(int position, T item) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }
}
