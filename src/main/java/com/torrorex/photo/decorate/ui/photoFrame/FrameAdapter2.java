package com.torrorex.photo.decorate.ui.photoFrame;

import android.content.Context;

import com.torrorex.photo.sticker.model.StickerItem2;

import java.util.List;

/** Face-plus store grid. */
public class FrameAdapter2 extends StoreGridAdapter<StickerItem2> {
    public interface OnItemClickListener {
        void onItemClick(int position, StickerItem2 item);

        void handleItemClick(int position, StickerItem2 item);
    }

    private final OnItemClickListener listener;

    public FrameAdapter2(Context context, List<StickerItem2> items, OnItemClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    public void setData(List<StickerItem2> list) {
        replaceItems(list);
    }

    @Override
    protected int idOf(StickerItem2 item) {
        return item.getId();
    }

    @Override
    protected String nameOf(StickerItem2 item) {
        return item.getName();
    }

    @Override
    protected String thumbOf(StickerItem2 item) {
        return item.getThumbUrl();
    }

    @Override
    protected boolean isDownloaded(StickerItem2 item) {
        return item.isDownloaded();
    }

    @Override
    protected void markDownloaded(StickerItem2 item) {
        item.setDownloaded(true);
    }

    @Override
    protected long progressOf(StickerItem2 item) {
        return item.getProgress();
    }

    @Override
    protected long totalOf(StickerItem2 item) {
        return item.getTotal();
    }

    @Override
    protected void onItemClick(int position, StickerItem2 item) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }
}
