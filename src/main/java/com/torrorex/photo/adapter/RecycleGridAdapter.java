/*
 * Shows media items that carry a deleteTime in a grid of square cells. Each cell has a thumbnail,
 * a play icon for non-images, a day count derived from deleteTime and a selection mark. Range
 * selection works through setRange and getView: setRange stores an inclusive index range and
 * redraws. Each drawn item inside the range is then flipped once, each drawn item outside it is
 * restored, and every change is reported to selectionListener. clearRange redraws with no range,
 * and getView then only forgets lastSelected, so the flipped states stay as the new selection.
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

import com.torrorex.photo.R;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 照片列表(可选择)
 */
public class RecycleGridAdapter extends BaseAdapter {
    private Context context;
    private List<MediaItem> items;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private int itemSize;
    /**
     * Optional; it receives the new selected value of each item flipped or restored in getView.
     */
    SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * A value of -1 in either bound means no range is active.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;

    public RecycleGridAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        options = ImageOptions.thumbnailOptions();
        // A quarter of the screen width less 16dp, integer-divided: if the screen is 1080px and
        // dpToPx(16) gives 48, each cell is 258px square.
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0f)) / 4;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Position maps directly to items[position], matching the cell shown by getView.
     */
    public MediaItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_recycle, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Set only on inflation; recycled cells keep their square size.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position >= items.size()) {
            convertView = null;
        } else {
            MediaItem item = items.get(position);
            // The image view's tag holds the hidePath last loaded, so a recycled cell that already
            // shows this item skips the reload.
            if (!item.hidePath.equals(holder.item_iv_pic.getTag())) {
                holder.item_iv_pic.setTag(item.hidePath);
                // Images load their thumbnail, videos a frame (the recycled file's name hides its type).
                if (item.isImage()) {
                    ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.hidePath), holder.item_iv_pic, options);
                    holder.iv_play.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.VIDEO.b(item.hidePath), holder.item_iv_pic, options);
                    holder.iv_play.setVisibility(View.VISIBLE);
                }
            }
            // lastSelected == null means the item has not been toggled by the current range.
            // Inside the inclusive range an item is flipped once and its prior state saved;
            // outside it, the saved state is restored. For example, with range 3..6, item 5 goes
            // from false to true; if the range shrinks to 3..4, item 5 returns to false. Every
            // flip or restore is reported to selectionListener.
            if (rangeStart > -1 && rangeEnd > -1) {
                // Toggling runs only for positions the grid actually draws. If rangeStart is
                // greater than rangeEnd, no position matches and every drawn item is treated as
                // outside.
                if (rangeStart <= position && rangeEnd >= position) {
                    //处于选择范围中
                    if (item.lastSelected == null) {
                        item.lastSelected = item.selected;
                        item.selected = !item.lastSelected;
                        if (selectionListener != null) {
                            selectionListener.onSelectChanged(item.selected);
                        }
                    }
                } else {
                    if (item.lastSelected != null) {
                        item.selected = item.lastSelected;
                        item.lastSelected = null;
                        if (selectionListener != null) {
                            selectionListener.onSelectChanged(item.selected);
                        }
                    }
                }
            } else {
                // With no range active, dropping lastSelected keeps whatever state the item now
                // has.
                item.lastSelected = null;
            }
            // Stores the position under tag_first on the cell and attaches a new
            // RecycleItemClickListener on each bind.
            convertView.setTag(R.id.tag_first, position);
            convertView.setOnClickListener(new RecycleItemClickListener(this));
            // Days left out of 7: an item whose deleteTime is 2 days past shows 5 followed by the
            // day suffix string.
            int diff = 7 - FileUtils.getPassedDays(items.get(position).deleteTime);
            holder.item_tv_size.setText(diff + context.getResources().getString(R.string.txt_diff_time_day));
            holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Redraws only when a bound changes, so repeated calls with the same range during a drag do
     * not rebind the grid.
     */
    public void setRange(int rangeStart, int rangeEnd) {
        if (this.rangeStart != rangeStart || this.rangeEnd != rangeEnd) {
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            notifyDataSetChanged();
        }
    }

    /**
     * Always redraws, even when no range was set.
     */
    public void clearRange() {
        this.rangeEnd = -1;
        this.rangeStart = -1;
        notifyDataSetChanged();
    }


    /**
     * Fields are package-private so the injector class in this package can assign them.
     */
    public class ViewHolder {

        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_iv_select)
        ImageView item_iv_select;

        @InjectView(R.id.layout_pic)
        View layout_pic;


        @InjectView(R.id.iv_play)
        View iv_play;

        @InjectView(R.id.item_tv_size)
        TextView item_tv_size;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
