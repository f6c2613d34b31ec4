/*
 * Backs a grid of square cells from a list of ImageItem, binding each cell's thumbnail and badges
 * and applying a drag-range selection toggle. getView recycles cells through ViewHolder and loads
 * a thumbnail only when the path stored in the image view's tag changes. It also fills in each
 * item's liked flag lazily from ImageFileDeleter. setRange and clearRange store inclusive bounds
 * and call notifyDataSetChanged, so the toggle is applied as visible cells rebind. Each item keeps
 * its pre-range state in previousSelected while it lies inside the range.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.AppContext;
import com.torrorex.photo.R;
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BaseGridAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    private DisplayImageOptions displayOptions;
    /**
     * Side length in pixels of every cell, taken from AppContext.getColumnWidth() in both
     * constructors.
     */
    private int itemSize;

    /**
     * When false, getView leaves iv_like's visibility untouched, so a recycled cell keeps whatever
     * like badge it last had.
     */
    private boolean showLike = true;

    /**
     * A value of -1 in either bound means no active range; getView treats both bounds as inclusive
     * positions.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;
    SelectionListener onSelectListener;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Starts with an empty list; items arrive later through setItems.
     */
    public BaseGridAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<ImageItem>();
        inflater = LayoutInflater.from(context);
        this.displayOptions = ImageOptions.thumbnailOptions();
        int screenWidth = AppContext.getInstance().getColumnWidth();
        AppContext.getInstance().getScreenHeight();
        itemSize = screenWidth;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public BaseGridAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.displayOptions = ImageOptions.thumbnailOptions();
        int screenWidth = AppContext.getInstance().getColumnWidth();
        itemSize = screenWidth;
        showLike = true;
    }

    public void setShowLike(boolean showLike) {
        this.showLike = showLike;
    }

    public void setOnSelectListener(SelectionListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Replaces the list and rebinds the visible cells; a null list is accepted because getCount
     * then reports 0.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public  ImageItem getItemAt(int position) {
        // positions are offset by 4 relative to the item list
        int cpot = 4;
        try {
            // Example: position 4 gives items[0]; positions 0 to 3, and any at or past size + 4,
            // give null. A null list also ends as null, because the exception is caught.
            if (position - cpot < 0 || position - cpot >= items.size()) {
            }else {
                return items.get(position - cpot);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the same shift as getItemAt, so position 4 has id 0 and positions below 4 give
        // negative ids.
        return position - 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Layout params are set only when a cell is inflated; recycled cells keep the square
            // size from their first use.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Here position indexes items directly, so it must be below getCount().
        final ImageItem item = items.get(position);

        // liked is a Boolean looked up once per item and stored on it; later binds reuse the
        // stored value.
        if (item.liked == null) {
            item.liked = ImageFileDeleter.isLiked(item);
        }

        // The path in the tag records which image the cell already shows. Rebinding the same item
        // skips the reload, while a recycled cell that held another path reloads.
        if (!item.path.equals(holder.item_iv_pic.getTag())) {
            holder.item_iv_pic.setTag(item.path);
            // Both branches load the same thumbnail; only the play icon differs, and it is shown
            // for items that are not images.
            if (item.isImage()) {
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.item_iv_pic,
                        displayOptions);
                holder.iv_play.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.item_iv_pic,
                        displayOptions);
                holder.iv_play.setVisibility(View.VISIBLE);
            }
        }
        // items inside the range get their selection toggled once; items leaving it get the old state back
        if (rangeStart > -1 && rangeEnd > -1) {
            if (rangeStart <= position && rangeEnd >= position) {
                // A null previousSelected means this range has not flipped the item yet, and the
                // check stops a second flip on rebind. Example: with range 2..5, an unselected
                // item at 3 gets previousSelected false and selected true, and the listener hears
                // true. When the range shrinks to 2..2, rebinding position 3 restores false and
                // clears previousSelected.
                if (item.previousSelected == null) {
                    item.previousSelected = item.selected;
                    item.selected = !item.previousSelected;
                    if (onSelectListener != null) {
                        onSelectListener.onSelectChanged(item.selected);
                    }
                }
            } else {
                if (item.previousSelected != null) {
                    item.selected = item.previousSelected;
                    item.previousSelected = null;
                    if (onSelectListener != null) {
                        onSelectListener.onSelectChanged(item.selected);
                    }
                }
            }
        } else {
            // With no range the saved state is dropped, so items rebound after clearRange keep
            // their toggled value.
            item.previousSelected = null;
        }
        // The position goes under its own key, tag_first, so it does not overwrite the ViewHolder
        // stored by setTag(holder).
        convertView.setTag(R.id.tag_first, Integer.valueOf(position));
        // New listener objects are created on every bind, and each is given only the adapter.
        convertView.setOnClickListener(new GridClickListener(this));
        convertView.setOnLongClickListener(new GridLongClickListener(this));

        if (showLike) {
            holder.iv_like.setVisibility(item.liked ? View.VISIBLE : View.GONE);
        }
        // The SD-card, GIF and selection badges are set both ways on every bind, so recycled cells
        // never show a stale badge.
        holder.iv_sdcard.setVisibility(MediaUtils.isOnSdCard(item.path) ? View.VISIBLE : View.GONE);
        holder.iv_gif.setVisibility(MediaUtils.isGif(item.mimeType) ? View.VISIBLE : View.GONE);
        holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);

        // The frequency row is always hidden here; iv_freq and tv_freq are bound but not filled.
        holder.layout_freq.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Inner class; its constructor has ButterKnife fill the annotated fields from the cell's root
     * view.
     */
    public class ViewHolder {
        public ViewHolder(View paramView) {
            ButterKnife.inject(this, paramView);
        }

        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_iv_select)
        ImageView item_iv_select;
        @InjectView(R.id.iv_play)
        View iv_play;
        @InjectView(R.id.iv_sdcard)
        ImageView iv_sdcard;
        @InjectView(R.id.iv_gif)
        ImageView iv_gif;

        @InjectView(R.id.iv_like)
        ImageView iv_like;

        @InjectView(R.id.layout_freq)
        View layout_freq;

        @InjectView(R.id.iv_freq)
        ImageView iv_freq;

        @InjectView(R.id.tv_freq)
        TextView tv_freq;
    }


    /**
     * Skips the rebind when the bounds have not changed, so repeated calls with the same range
     * during a drag cost nothing.
     */
    public void setRange(int start, int end) {
        if (rangeStart != start || rangeEnd != end) {
            rangeStart = start;
            rangeEnd = end;
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds every time, even when no range was set.
     */
    public void clearRange() {
        rangeStart = -1;
        rangeEnd = -1;
        notifyDataSetChanged();
    }
}
