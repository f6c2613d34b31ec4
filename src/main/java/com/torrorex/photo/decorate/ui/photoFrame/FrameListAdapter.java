package com.torrorex.photo.decorate.ui.photoFrame;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.model.FrameInfo;
import com.torrorex.photo.sticker.model.Frame;

import java.io.File;
import java.util.List;

/**
 * Two lists under one name:
 * - the photo-frame screen's strip (FrameInfo + Listener): one cell per frame, the selected one
 *   outlined, then a last "store" cell. Tap = onFrameSelected(1, index, frame) (store cell:
 *   onFrameSelected(0, index, null)); long press on a frame = onFrameAction(1, index, frame).
 * - the font store's grid (Frame + IFrameAdapterListener).
 */
public class FrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void onFrameSelected(int type, int index, FrameInfo info);

        void onFrameAction(int type, int index, FrameInfo info);
    }

    public interface IFrameAdapterListener {
        void onItemClick(int position, Frame frame);

        void onFrameDownload(int position, Frame frame);
    }

    private final Context context;
    private List<FrameInfo> frames;
    private Listener listener;
    private int selectedIndex;
    private FontGrid fontGrid;

    public FrameListAdapter(Context context, List<FrameInfo> frames, Listener listener) {
        this.context = context;
        this.frames = frames;
        this.listener = listener;
    }

    public FrameListAdapter(Context context, List<Frame> fonts, IFrameAdapterListener listener) {
        this.context = context;
        this.fontGrid = new FontGrid(context, fonts, listener);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setDownloadedIds(List<Integer> ids) {
        if (fontGrid != null) {
            fontGrid.setDownloadedIds(ids);
        }
        notifyDataSetChanged();
    }

    public void setFrames(List<Frame> fonts) {
        if (fontGrid != null) {
            fontGrid.setFrames(fonts);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (fontGrid != null) {
            return fontGrid.getItemCount();
        }
        return frames == null ? 1 : frames.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (fontGrid != null) {
            return fontGrid.onCreateViewHolder(parent, viewType);
        }
        return new FrameHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (fontGrid != null) {
            fontGrid.onBindViewHolder((StoreGridAdapter.Holder) holder, position);
            return;
        }
        FrameHolder frameHolder = (FrameHolder) holder;
        final boolean store = frames == null || position >= frames.size();
        final FrameInfo info = store ? null : frames.get(position);
        frameHolder.itemView.setBackgroundColor(position == selectedIndex ? context.getResources().getColor(R.color.decorate_indicator_light) : Color.TRANSPARENT);
        if (store) {
            frameHolder.label.setText(R.string.decorate_frame_more);
            frameHolder.thumb.setTag(null);
            frameHolder.thumb.setImageDrawable(null);
        } else {
            frameHolder.label.setText(info.name);
            String thumb = info.path != null ? new File(info.path, "thumb.png").getAbsolutePath() : null;
            if (thumb != null && new File(thumb).isFile()) {
                ThumbLoader.load(frameHolder.thumb, thumb, android.R.color.darker_gray);
            } else {
                frameHolder.thumb.setTag(null);
                frameHolder.thumb.setImageDrawable(new android.graphics.drawable.ColorDrawable(FrameLayoutBuilder.previewColor(info)));
            }
        }
        frameHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFrameSelected(store ? 0 : 1, position, info);
                }
            }
        });
        frameHolder.itemView.setOnLongClickListener(store ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onFrameAction(1, position, info);
                }
                return true;
            }
        });
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView label;

        FrameHolder(Context context) {
            super(new FrameLayout(context));
            int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            FrameLayout layout = (FrameLayout) itemView;
            layout.setPadding(unit, unit, unit, unit);
            layout.setLayoutParams(new RecyclerView.LayoutParams(unit * 18, unit * 18));
            thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setShadowLayer(2, 1, 1, Color.BLACK);
            label.setSingleLine(true);
            label.setGravity(Gravity.CENTER);
            layout.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /** Font store grid. */
    private static class FontGrid extends StoreGridAdapter<Frame> {
        private final IFrameAdapterListener listener;

        FontGrid(Context context, List<Frame> fonts, IFrameAdapterListener listener) {
            super(context, fonts);
            this.listener = listener;
        }

        void setFrames(List<Frame> fonts) {
            replaceItems(fonts);
        }

        @Override
        protected int idOf(Frame item) {
            return item.getId();
        }

        @Override
        protected String nameOf(Frame item) {
            return item.getName();
        }

        @Override
        protected String thumbOf(Frame item) {
            return null;
        }

        @Override
        protected boolean isDownloaded(Frame item) {
            return item.isDownloaded();
        }

        @Override
        protected void markDownloaded(Frame item) {
            item.setDownloaded(true);
        }

        @Override
        protected long progressOf(Frame item) {
            return item.getProgress();
        }

        @Override
        protected void onItemClick(int position, Frame item) {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        }
    }
}
