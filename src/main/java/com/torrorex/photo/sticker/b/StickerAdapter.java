package com.torrorex.photo.sticker.b;

import android.content.Context;

import com.torrorex.photo.decorate.ui.photoFrame.StoreGridAdapter;

import java.util.List;

/** Sticker store grid (a downloaded sticker shows its own icon). */
public class StickerAdapter extends StoreGridAdapter<Sticker> {
    public interface StickerClickListener {
        void onStickerSelected(int position, Sticker sticker);

        void handleStickerClick(int position, Sticker sticker);
    }

    private final int pageType;
    private final StickerClickListener listener;

    public StickerAdapter(Context context, int pageType, List<Sticker> stickers, StickerClickListener listener) {
        super(context, stickers);
        this.pageType = pageType;
        this.listener = listener;
    }

    public int getPageType() {
        return pageType;
    }

    public void setStickers(List<Sticker> stickers) {
        replaceItems(stickers);
    }

    @Override
    protected int idOf(Sticker item) {
        return item.getId();
    }

    @Override
    protected String nameOf(Sticker item) {
        return item.getName();
    }

    @Override
    protected String thumbOf(Sticker item) {
        return item.isDownloaded() && item.getIconPath() != null ? item.getIconPath() : item.getThumbUrl();
    }

    @Override
    protected boolean isDownloaded(Sticker item) {
        return item.isDownloaded();
    }

    @Override
    protected void markDownloaded(Sticker item) {
        item.setDownloaded(true);
    }

    @Override
    protected long progressOf(Sticker item) {
        return item.getProgress();
    }

    @Override
    protected void onItemClick(int position, Sticker item) {
        if (listener != null) {
            listener.onStickerSelected(position, item);
        }
    }
}
