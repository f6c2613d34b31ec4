/*
 * Fills a four-column grid of hidden media items with square thumbnails, a play badge for videos,
 * a GIF badge and a selection check mark. Views are recycled through a ViewHolder kept in the
 * cell's tag. A drag selection is driven from outside through setRange and clearRange: each call
 * refreshes the grid, and getView flips the selection of items inside the range once. It remembers
 * the prior state in lastSelected so items that leave the range are restored, and it reports each
 * change to the SelectionListener.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HideGridAdapter extends BaseAdapter {

    private Context context;
    List<MediaItem> items;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    /**
     * Inclusive bounds of the drag-selection range; -1 in either bound means no range is active.
     */
    private int rangeStart = -1;

    private int rangeEnd = -1;

    public boolean showLike;
    /**
     * Told the item's new state whenever getView flips or restores a selection; may be null.
     */
    SelectionListener selectListener;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public void setSelectListener(SelectionListener listener) {
        this.selectListener = listener;
    }

    public HideGridAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        displayOptions = ImageOptions.thumbnailOptions();
        // Cell side in pixels: screen width minus 16dp, split four ways with integer division.
        // E.g. a 1080 px screen where dpToPx gives 48 px yields (1080 - 48) / 4 = 258.
        thumbSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 4;
    }

    /**
     * Only swaps the list; a redraw needs a separate notifyDataSetChanged.
     */
    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MediaItem getItemAt(int position) {
        return items.get(position - 4);
    }

    @Override
    public long getItemId(int position) {
        return position - 4;
    }

    private int thumbSize;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is reused only when it carries a holder in its tag; otherwise a fresh
        // cell is inflated at the fixed square size.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
        }
        MediaItem item = items.get(position);

        // The image view's tag holds the hidePath it last loaded, so rebinding a cell to the same
        // item skips the image request and the play badge update.
        if (item != null && item.hidePath != null && holder.item_iv_pic != null && !item.hidePath.equals(holder.item_iv_pic.getTag())) {
            holder.item_iv_pic.setTag(item.hidePath);
            // Images load their thumbnail, videos a frame (the hidden file's name hides its type).
            if (item.isImage()) {
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.hidePath), holder.item_iv_pic, displayOptions);
                holder.iv_play.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.VIDEO.b(item.hidePath), holder.item_iv_pic, displayOptions);
                holder.iv_play.setVisibility(View.VISIBLE);
            }
        }
        // Items inside the drag range get their selection toggled once; items leaving it get it restored
        if (rangeStart > -1 && rangeEnd > -1) {
            // The range is inclusive: with rangeStart 2 and rangeEnd 5, positions 2 through 5 are
            // in it.
            if (rangeStart <= position && rangeEnd >= position) {
                // lastSelected stays null until the current drag first reaches the item, so
                // repeated redraws inside the range do not flip it back and forth.
                if (item.lastSelected == null) {
                    item.lastSelected = item.selected;
                    item.selected = !item.lastSelected;
                    if (selectListener != null) {
                        selectListener.onSelectChanged(item.selected);
                    }
                }

            } else {
                // Restores an item the range has moved off. E.g. a drag over 2..5 that shrinks to
                // 2..3 returns items 4 and 5 to their earlier state.
                if (item.lastSelected != null) {
                    item.selected = item.lastSelected;
                    item.lastSelected = null;
                    if (selectListener != null) {
                        selectListener.onSelectChanged(item.selected);
                    }
                }
            }
        } else {
            // With no range active, the remembered state is dropped, so the drag's result becomes
            // the item's selection and the next drag starts fresh.
            item.lastSelected = null;
        }
        holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.iv_gif.setVisibility(MediaUtils.isGif(item.mimeType) ? View.VISIBLE : View.GONE);
        // New listeners are made on every bind because a recycled cell may now stand for a
        // different position.
        convertView.setOnClickListener(new PhotoHandler(this, position));
        convertView.setOnLongClickListener(new AdapterListener(this, position));
        return convertView;
    }

    /**
     * Refreshes only when a bound changes, so repeated moves over the same cell do not redraw the
     * grid.
     */
    public void setRange(int rangeStart, int rangeEnd) {
        if (this.rangeStart != rangeStart || this.rangeEnd != rangeEnd) {
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            notifyDataSetChanged();
        }
    }

    /**
     * Always refreshes; each cell redrawn afterwards drops lastSelected and keeps its toggled
     * selection.
     */
    public void clearRange() {
        rangeEnd = -1;
        rangeStart = -1;
        notifyDataSetChanged();
    }

    public class ViewHolder {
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

        public ViewHolder(View convertView) {
            super();
            ButterKnife.inject(this, convertView);
        }
    }
}
