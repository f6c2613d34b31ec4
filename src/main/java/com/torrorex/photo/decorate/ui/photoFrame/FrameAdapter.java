package com.torrorex.photo.decorate.ui.photoFrame;

import android.content.Context;

import com.torrorex.photo.sticker.model.StickerItem;

import java.util.List;

/** Decals and halo store grid. */
public class FrameAdapter extends StoreGridAdapter<StickerItem> {
    public interface OnItemClickListener {
        void onItemClick(int position, StickerItem item);

        void onItemSelected(int position, StickerItem item);
    }

    private final OnItemClickListener listener;

    public FrameAdapter(Context context, List<StickerItem> items, OnItemClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    public void setData(List<StickerItem> list) {
        replaceItems(list);
    }

    @Override
    protected int idOf(StickerItem item) {
        return item.getId();
    }

    @Override
    protected String nameOf(StickerItem item) {
        return item.getName();
    }

    @Override
    protected String thumbOf(StickerItem item) {
        return item.getThumbUrl();
    }

    @Override
    protected boolean isDownloaded(StickerItem item) {
        return item.isDownloaded();
    }

    @Override
    protected void markDownloaded(StickerItem item) {
        item.setDownloaded(true);
    }

    @Override
    protected long progressOf(StickerItem item) {
        return item.getProgress();
    }

    @Override
    protected long totalOf(StickerItem item) {
        return item.getTotal();
    }

    @Override
    protected void onItemClick(int position, StickerItem item) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }
}
