package com.torrorex.photo.decorate.ui.photoFrame;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.decorate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cell list of a store: thumbnail, name and state (download / percent / downloaded).
 * A tap hands the item and its position to {@link #onItemClick}.
 */
public abstract class StoreGridAdapter<T> extends RecyclerView.Adapter<StoreGridAdapter.Holder> {
    protected final Context context;
    protected List<T> items;
    protected List<Integer> downloadedIds;

    protected StoreGridAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
    }

    protected abstract int idOf(T item);

    protected abstract String nameOf(T item);

    protected abstract String thumbOf(T item);

    protected abstract boolean isDownloaded(T item);

    protected abstract void markDownloaded(T item);

    protected abstract long progressOf(T item);

    protected long totalOf(T item) {
        return 0;
    }

    protected abstract void onItemClick(int position, T item);

    /** Items whose id is in the list are shown (and handled) as downloaded. */
    public void setDownloadedIds(List<Integer> ids) {
        downloadedIds = ids;
        applyDownloadedIds();
        notifyDataSetChanged();
    }

    protected void replaceItems(List<T> list) {
        items = list != null ? list : new ArrayList<T>();
        applyDownloadedIds();
        notifyDataSetChanged();
    }

    private void applyDownloadedIds() {
        if (downloadedIds == null) {
            return;
        }
        for (T item : items) {
            if (item != null && downloadedIds.contains(idOf(item))) {
                markDownloaded(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final T item = items.get(position);
        holder.name.setText(item == null ? "" : nameOf(item));
        ThumbLoader.load(holder.thumb, item == null ? null : thumbOf(item), android.R.color.darker_gray);
        String state;
        if (item == null) {
            state = "";
        } else if (isDownloaded(item)) {
            state = context.getString(R.string.decorate_downloaded);
        } else if (progressOf(item) > 0) {
            long total = totalOf(item);
            state = total > 0 ? Math.min(100, progressOf(item) * 100 / total) + "%" : progressOf(item) / 1024 + "K";
        } else {
            state = context.getString(R.string.decorate_download);
        }
        holder.state.setText(state);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, item);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView state;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            layout.setPadding(pad, pad, pad, pad);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = pad * 18;
            thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(thumb, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setGravity(Gravity.CENTER);
            layout.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            state = new TextView(context);
            state.setTextColor(Color.LTGRAY);
            state.setGravity(Gravity.CENTER);
            layout.addView(state, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
