/*
 * Shows media as a flat grid of square cells and supports selecting a range of positions at once.
 * setSelectRange stores start and end positions and rebinds everything. bindHolder then flips each
 * item inside the range once, saving the earlier state in lastSelected, and restores items that
 * have left the range. clearSelectRange sets both ends back to -1. After that, each item bound
 * drops lastSelected, so its flipped state becomes its stored selection. Each flip or restore is
 * reported to the SelectionListener with the new value, and the state lives on the MediaItem
 * objects themselves.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.c.a.b.d.c.a;

import java.util.List;

public class AlbumNormalAdapter extends RecyclerView.Adapter {
    private List<MediaItem> items;
    private Context context;
    private DisplayImageOptions imageOptions;
    private int itemSize;
    /**
     * A value of -1 on either end means no active range. Both ends must be above -1 for bindHolder
     * to apply one.
     */
    private int startPosition = -1;
    private int endPosition = -1;


    SelectionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_iv_select)
        ImageView item_iv_select;
        @InjectView(R.id.iv_like)
        ImageView iv_like;
        @InjectView(R.id.iv_sdcard)
        ImageView iv_sdcard;
        @InjectView(R.id.iv_gif)
        ImageView iv_gif;
        @InjectView(R.id.iv_play)
        View iv_play;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(new NormalItemClickListener(this, AlbumNormalAdapter.this));
            this.itemView.setOnLongClickListener(new NormalItemLongClickListener(this, AlbumNormalAdapter.this));
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.item_gridview, null);
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        if(position>items.size()){
            return;
        }
        MediaItem item = items.get(position);
        // Only a new path triggers an image load and a play-badge update. item.path must not be
        // null.
        if (!item.path.equals(holder.item_iv_pic.getTag())) {
            holder.item_iv_pic.setTag(item.path);
            if (item.isImage()) {
                ImageLoader.getInstance().displayImage(a.THUMBNAIL.b(item.path), holder.item_iv_pic, imageOptions);
                holder.iv_play.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(a.THUMBNAIL.b(item.path), holder.item_iv_pic, imageOptions);
                holder.iv_play.setVisibility(View.VISIBLE);
            }
        }

        // Items inside the drag range show the inverse of their stored selection until the range moves away
        if (startPosition > -1 && endPosition > -1) {
            // Both ends are inclusive. With start 3 and end 7, positions 3 to 7 are flipped, while
            // a pair given end-first matches no position.
            if (startPosition <= position && endPosition >= position) {
                // A null lastSelected marks an item the range has not flipped yet, so each
                // item is inverted and reported once per entry into the range.
                if (null == item.lastSelected) {
                    // For example, an unselected item gets lastSelected false and selected true,
                    // and the listener receives true.
                    item.lastSelected = item.selected;
                    item.selected = !item.lastSelected;
                    if (null != listener) {
                        listener.onSelectChanged(item.selected);
                    }
                }
            } else {
                // An item flipped earlier but now outside the range goes back to its saved state,
                // so moving the range off it undoes the flip. The listener then receives the
                // restored value.
                if (null != item.lastSelected) {
                    item.selected = item.lastSelected;
                    item.lastSelected = null;
                    if (null != listener) {
                        listener.onSelectChanged(item.selected);
                    }
                }
            }
        } else {
            // With no active range, the saved state is dropped and the current selected value
            // stays, which makes the last range's flips permanent.
            item.lastSelected = null;
        }
        holder.iv_like.setVisibility(item.liked ? View.VISIBLE : View.GONE);
        holder.iv_sdcard.setVisibility(MediaUtils.isOnSdCard(item.path) ? View.VISIBLE : View.GONE);
        holder.iv_gif.setVisibility(MediaUtils.isGif(item.mimeType) ? View.VISIBLE : View.GONE);
        // The tick reads selected after any flip or restore above, so it reflects the active
        // range.
        holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
    }

    public AlbumNormalAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        imageOptions = ImageOptions.thumbnailOptions();
        // Each cell is a third of the width left after 16dp of spacing, the same formula
        // AlbumDateAdapter uses.
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16f)) / 3;
    }

    /**
     * A repeated call with an unchanged pair returns early, without a rebind.
     */
    public void setSelectRange(int startPosition, int endPosition) {
        if (this.startPosition == startPosition && this.endPosition == endPosition) {
            return;
        }
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // A full rebind is used because items leaving the range must be restored, not only those
        // entering it.
        notifyDataSetChanged();
    }

    /**
     * Items bound after this keep their flipped state and drop lastSelected. Items not bound again
     * keep lastSelected until their next bind.
     */
    public void clearSelectRange() {
        startPosition = endPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
        // Rebinds every cell, so range flips are evaluated against the new list.
        this.notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
