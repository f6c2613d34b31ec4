package com.torrorex.photo.decorate.ui.photoFrame;

import android.content.Context;

import com.torrorex.photo.decorate.model.FrameInfo;

import java.util.List;

/** Frame store grid. */
public class FrameStoreAdapter extends StoreGridAdapter<FrameInfo> {
    public interface ClickListener {
        void onItemClick(int position, FrameInfo frame);

        void onFrameClick(int position, FrameInfo frame);
    }

    private final ClickListener listener;

    public FrameStoreAdapter(Context context, List<FrameInfo> frames, ClickListener listener) {
        super(context, frames);
        this.listener = listener;
    }

    public void setFrames(List<FrameInfo> frames) {
        replaceItems(frames);
    }

    @Override
    protected int idOf(FrameInfo item) {
        return item.id;
    }

    @Override
    protected String nameOf(FrameInfo item) {
        return item.name;
    }

    @Override
    protected String thumbOf(FrameInfo item) {
        return item.thumbUrl;
    }

    @Override
    protected boolean isDownloaded(FrameInfo item) {
        return item.downloaded;
    }

    @Override
    protected void markDownloaded(FrameInfo item) {
        item.downloaded = true;
    }

    @Override
    protected long progressOf(FrameInfo item) {
        return item.progress;
    }

    @Override
    protected long totalOf(FrameInfo item) {
        return item.total;
    }

    @Override
    protected void onItemClick(int position, FrameInfo item) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }
}
