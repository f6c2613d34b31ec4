/*
 * Binds the thumbnail, play icon, GIF badge and selection mark of each MediaItem cell, and applies
 * the drag-range selection toggle. getView recycles cells and reloads a thumbnail only when the
 * item's path differs from the image view's tag. It attaches click and long-click listeners that
 * receive the adapter and the raw position. setRange and clearRange store inclusive bounds and
 * call notifyDataSetChanged, so toggling happens as cells rebind, and each change is reported to
 * onSelectListener. setItems swaps the list without notifying.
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
import com.torrorex.photo.util.MediaUtils;
import com.torrorex.photo.util.MediaUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for MediaItem cells in a four-column grid. It uses the same drag-range toggle as
 * BaseGridAdapter but keeps the pre-range selection in lastSelected.
 */
public class ChooseGridAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<MediaItem> items;
    protected DisplayImageOptions displayOptions;
    protected int itemSize;
    /**
     * Read once from MediaUtils2.isLikeEnabled() in the constructor.
     */
    protected boolean showLike;
    protected boolean flag;


    /**
     * A value of -1 in either bound means no active range.
     */
    protected int rangeStart = -1;
    protected int rangeEnd = -1;
    SelectionListener onSelectListener;

    @Override
    public Object getItem(int position) {
        // asked with the grid position (GridViewWithHeaderAndFooter: one header row of 4 cells)
        return getItemAt(position - 4);
    }

    public void setOnSelectListener(SelectionListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public ChooseGridAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.displayOptions = ImageOptions.thumbnailOptions();
        // For example, if dpToPx(16) is 48 px, a 1080 px screen gives (1080 - 48) / 4 = 258 px per
        // side.
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 4;
        showLike = MediaUtils2.isLikeEnabled();
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Takes a list index directly, with no shift, unlike getItem.
     */
    public MediaItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the raw position, without the 4-cell shift used by getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Layout params are set only when a cell is inflated; recycled cells keep the square
            // size.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MediaItem item = items.get(position);
        if (!item.path.equals(holder.item_iv_pic.getTag())) {
            holder.item_iv_pic.setTag(item.path);
            // The image source is built from MediaUtils.getThumbnailPath with the item's id and
            // path, while the tag check compares the path alone.
            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(item.id, item.path)), holder.item_iv_pic,
                    displayOptions);
            // The play icon is updated only on reload, which is enough because the same path means
            // the same item.
            if (item.isImage()) {
                holder.iv_play.setVisibility(View.GONE);
            } else {
                holder.iv_play.setVisibility(View.VISIBLE);
            }
        }
        holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.iv_gif.setVisibility(MediaUtils.isGif(item.mimeType) ? View.VISIBLE : View.GONE);
        // lastSelected keeps the selection state from before the range toggle
        if (rangeStart > -1 && rangeEnd > -1) {
            if (rangeStart <= position && rangeEnd >= position) {
                // A null lastSelected means this range has not flipped the item yet. This guard keeps
                // rebinding from flipping it again.
                if (item.lastSelected == null) {
                    item.lastSelected = item.selected;
                    item.selected = !item.lastSelected;
                    if (onSelectListener != null) {
                        onSelectListener.onSelectChanged(item.selected);
                    }
                }
            } else {
                // Outside the range, an item flipped earlier gets its lastSelected value back. For
                // example, when a drag shrinks the range from 3..7 to 3..5, positions 6 and 7
                // revert as they rebind.
                if (item.lastSelected != null) {
                    item.selected = item.lastSelected;
                    item.lastSelected = null;
                    if (onSelectListener != null) {
                        onSelectListener.onSelectChanged(item.selected);
                    }
                }
            }
        } else {
            // With no range the saved state is dropped and the current selected value stays.
            item.lastSelected = null;
        }

        // Listeners are recreated on every bind with the current position, so a recycled cell
        // reports its new position.
        convertView.setOnClickListener(new ChooseClickListener(this, position));
        convertView.setOnLongClickListener(new ChooseLongClickListener(this, position));

        return convertView;
    }


    public class ViewHolder {
        public ViewHolder(View paramView) {
            ButterKnife.inject(this, paramView);
        }

        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_iv_select)
        ImageView item_iv_select;
        @InjectView(R.id.layout_pic)
        View layout_pic;
        @InjectView(R.id.iv_play)
        View iv_play;
        @InjectView(R.id.iv_gif)
        ImageView iv_gif;
    }

    /**
     * Skips the rebind when the bounds have not changed, so repeated calls with the same range do
     * no work.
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
