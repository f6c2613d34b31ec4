/*
 * Binds a thumbnail grid over MediaItem objects and supports range selection. getView loads each
 * cell's thumbnail when its path changes, applies the active range to the item's selection, then
 * sets click handlers and badges. setRange and clearRange store an inclusive range of grid
 * positions and call notifyDataSetChanged, so the flips happen as the grid rebinds its cells. Each
 * flip or restore is reported to the SelectionListener with the item's new state.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.LogUtils;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FileExtGridAdapter extends BaseAdapter {

    private List<MediaItem> items;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private int itemSize;

    /** Takes the grid position, after the grid's header row of 3 cells (3 columns of itemSize). */
    @Override
    public Object getItem(int position) {
        return getItemAt(position - 3);
    }

    /**
     * Optional; getView checks it for null before reporting selection changes.
     */
    SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public FileExtGridAdapter(Context context, List<MediaItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = ImageOptions.thumbnailOptions();
        this.itemSize = (DisplayUtils
                .getScreenWidth(context) - DisplayUtils.dpToPx(context, 16f)) / 3;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null instead of throwing, both for an index outside 0..size-1 and, through the
     * catch, for any exception such as a null list. Example: getItem(5) calls getItemAt(2), which
     * returns items.get(2) when the list holds at least three items, while getItem(1) asks for -2
     * and gets null.
     */
    public MediaItem getItemAt(int position) {
        try {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the raw grid position, without the offset of 3 that getItem applies.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaItem item = items.get(position);
        if (!item.path.equals(holder.item_iv_pic.getTag())) {
            holder.item_iv_pic.setTag(item.path);
            if (item.isImage()) {
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.item_iv_pic, displayOptions);
                holder.iv_play.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.item_iv_pic, displayOptions);
                holder.iv_play.setVisibility(View.VISIBLE);
            }
        }
        // Items inside the active range show the inverse of their saved selection; leaving the range restores it
        if (rangeStart > -1 && rangeEnd > -1) {
            // Both ends are inclusive: setRange(2, 4) covers positions 2, 3 and 4, and a range
            // whose start is above its end covers none.
            if (rangeStart <= position && rangeEnd >= position) {
                // lastSelected doubles as a marker: null means the item has not been flipped
                // yet. Rebinding a cell already inside the range does not flip it a second time.
                if (item.lastSelected == null) {
                    item.lastSelected = item.selected;
                    item.selected = !item.lastSelected;
                    if (listener != null) {
                        listener.onSelectChanged(item.selected);
                    }
                }
            } else if (item.lastSelected != null) {
                // Example: after setRange(2, 4) flips an unselected item at position 4 to
                // selected, setRange(2, 3) rebinds it here, which restores false, clears the
                // marker and reports false to the listener.
                item.selected = item.lastSelected;
                item.lastSelected = null;
                if (listener != null) {
                    listener.onSelectChanged(item.selected);
                }
            }
        } else {
            // With no active range the marker is dropped and the current selection is kept, so
            // clearRange leaves items that are still flipped in their flipped state; only items
            // the grid rebinds reach this line.
            item.lastSelected = null;
        }
        LogUtils.debug("uuuuuuuuuuuuuuuuuuuuuu", position + ":" + item.selected);
        // New listeners are created on every bind with the current position, so a recycled cell
        // never keeps the position of its previous item.
        convertView.setOnClickListener(new FirstPageTextClickListener(this, position));
        convertView.setOnLongClickListener(new FirstPageBackClickListener(this, position));
        holder.iv_like.setVisibility(item.liked ? View.VISIBLE : View.GONE);
        holder.iv_sdcard.setVisibility(MediaUtils.isOnSdCard(item.path) ? View.VISIBLE : View.GONE);
        holder.iv_gif.setVisibility(MediaUtils.isGif(item.name) ? View.VISIBLE : View.GONE);
        // The selection mark is recomputed after the range step, so it shows any flip made above.
        holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Inclusive grid positions of the active range; -1 in either field means no range.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;

    public void setRange(int start, int end) {
        // The refresh is skipped when the range is unchanged, so repeated calls with the same ends
        // do not rebind the grid.
        if (rangeStart != start || rangeEnd != end) {
            rangeStart = start;
            rangeEnd = end;
            notifyDataSetChanged();
        }
    }

    public void clearRange() {
        // Always refreshes, even when no range was set, so shown cells pass through the no-range
        // branch of getView.
        rangeStart = rangeEnd = -1;
        notifyDataSetChanged();
    }

    public class ViewHolder {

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

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
