package com.torrorex.photo.decorate.ui.photoFrame;

import android.content.Context;

import com.torrorex.photo.sticker.model.TextureItem;

import java.util.List;

/** Texture store grid. */
public class TextureAdapter extends StoreGridAdapter<TextureItem> {
    public interface Listener {
        void onItemClick(int position, TextureItem item);

        void onTextureClick(int position, TextureItem item);
    }

    private final Listener listener;

    public TextureAdapter(Context context, List<TextureItem> items, Listener listener) {
        super(context, items);
        this.listener = listener;
    }

    public void setData(List<TextureItem> list) {
        replaceItems(list);
    }

    @Override
    protected int idOf(TextureItem item) {
        return item.getId();
    }

    @Override
    protected String nameOf(TextureItem item) {
        return item.getName();
    }

    @Override
    protected String thumbOf(TextureItem item) {
        return item.getThumbUrl();
    }

    @Override
    protected boolean isDownloaded(TextureItem item) {
        return item.isDownloaded();
    }

    @Override
    protected void markDownloaded(TextureItem item) {
        item.setDownloaded(true);
    }

    @Override
    protected long progressOf(TextureItem item) {
        return item.getProgress();
    }

    @Override
    protected long totalOf(TextureItem item) {
        return item.getTotal();
    }

    @Override
    protected void onItemClick(int position, TextureItem item) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }
}
