package com.torrorex.photo.decorate.ui.photoFrame;

import android.content.Context;

import com.torrorex.photo.sticker.model.StickerItem;

import java.util.List;

/** Light (flare) store grid. */
public class FrameAdapter4 extends StoreGridAdapter<StickerItem> {
    public interface ItemListener {
        void onItemClick(int position, StickerItem item);

        void onItemAction(int position, StickerItem item);
    }

    private final ItemListener listener;

    public FrameAdapter4(Context context, List<StickerItem> items, ItemListener listener) {
        super(context, items);
        this.listener = listener;
    }

    public void setItems(List<StickerItem> list) {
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
