/*
 * Backs a four-column media grid whose square cells show a thumbnail and badges for video, like,
 * SD card, GIF and selection, plus an optional frequency panel. getView reuses a ViewHolder from
 * the cell tag and checks each item's liked flag only once. It reloads the thumbnail only when the
 * cell switches to a different path, and stores the position under tag_first for the click
 * listeners. Drag selection follows setRange and clearRange: items inside the inclusive range flip
 * once, keeping their prior state in lastSelected, and are restored when the range moves off them.
 * Each change is reported to the SelectionListener.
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
import com.torrorex.photo.cache.ImageFileDeleter;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewGridAdapter extends BaseAdapter {

    private List<MediaItem> items;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    /**
     * Inclusive drag-selection bounds; -1 in either means no drag is active.
     */
    private int rangeStart = -1;

    private int rangeEnd = -1;

    public boolean showLike;    //喜欢功能按钮
    private boolean showFrequency;  //频繁功能按钮

    /**
     * Told the new state each time a drag flips or restores an item; may be null.
     */
    SelectionListener selectListener;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public void setSelectListener(SelectionListener listener) {
        this.selectListener = listener;
    }

    /**
     * Starts with an empty list so getCount and getItemAt work before setItems is called.
     */
    public NewGridAdapter(Context context) {
        this.items = new ArrayList<MediaItem>();
        inflater = LayoutInflater.from(context);
        displayOptions = ImageOptions.thumbnailOptions();
        // Square cell side: screen width minus 16dp, divided by four with integer division.
        thumbSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 4;
        showFrequency = false;
    }

    public NewGridAdapter(Context context, List<MediaItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        displayOptions = ImageOptions.thumbnailOptions();
        thumbSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 4;
        showFrequency = false;

    }

    /**
     * Only affects later getView calls; no refresh is triggered here.
     */
    public void setShowFrequency(boolean show) {
        showFrequency = show;
    }

    /**
     * Unlike the constructors, this redraws the grid. The list is kept by reference, so later
     * edits to it show after the next refresh.
     */
    public void setItems(List<MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for a position outside the list instead of throwing. A null list makes size()
     * throw, and that exception is caught and printed, so the result is also null.
     */
    public MediaItem getItemAt(int position) {
        MediaItem mediaItem = null;
        try {
            if (position >= 0 && position < items.size()) {
                mediaItem = items.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int thumbSize;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated at the fixed square size; a recycled one is assumed to carry this
        // adapter's ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(thumbSize, thumbSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaItem item = getItemAt(position);
        // isLiked runs once per item; likeChecked keeps the result on the item, so scrolling back
        // does not query again.
        if (!item.likeChecked) {
            item.likeChecked = true;
            item.liked = ImageFileDeleter.isLiked(item);
        }

        // The image view's tag holds the path it shows, so rebinding the same item skips the image
        // request and the play badge update.
        if (!item.path.equals(holder.item_iv_pic.getTag())) {
            holder.item_iv_pic.setTag(item.path);
            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(item.id, item.path)), holder.item_iv_pic, displayOptions);
            holder.iv_play.setVisibility(item.isImage() ? View.GONE : View.VISIBLE);
        }

        // Items inside the drag range get their selection toggled once; items leaving it get it restored
        if (rangeStart > -1 && rangeEnd > -1) {
            if (rangeStart <= position && rangeEnd >= position) {
                // lastSelected stays null until the current drag first reaches the item, so later
                // redraws inside the range do not flip it again.
                if (item.lastSelected == null) {
                    item.lastSelected = item.selected;
                    item.selected = !item.lastSelected;
                    if (selectListener != null) {
                        selectListener.onSelectChanged(item.selected);
                    }
                }

            } else {
                // Restores items the range has left. E.g. a drag over 3..8 that shrinks to 3..5
                // puts items 6 to 8 back to their previous state.
                if (item.lastSelected != null) {
                    item.selected = item.lastSelected;
                    item.lastSelected = null;
                    if (selectListener != null) {
                        selectListener.onSelectChanged(item.selected);
                    }
                }
            }
        } else {
            // Outside a drag, the remembered state is discarded, which keeps whatever selection
            // the drag produced.
            item.lastSelected = null;
        }

        // Stored under its own key so the ViewHolder in the default tag stays in place. The
        // listeners are built with only the adapter, so this tag carries the position with the
        // view.
        convertView.setTag(R.id.tag_first, position);
        convertView.setOnClickListener(new GridItemClickListener(this));
        convertView.setOnLongClickListener(new GridItemLongClickListener(this));

        holder.iv_like.setVisibility(showLike && item.liked ? View.VISIBLE : View.GONE);        //喜欢图标
        holder.iv_sdcard.setVisibility(MediaUtils.isOnSdCard(item.path) ? View.VISIBLE : View.GONE);           //sd卡图标
        holder.iv_gif.setVisibility(MediaUtils.isGif(item.mimeType) ? View.VISIBLE : View.GONE);              //gif图标
        holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);              //选择图标
        // The rank icon depends on the cell's position in the list, and the label depends on the
        // item's frequency count.
        if (showFrequency) {
            holder.layout_freq.setVisibility(View.VISIBLE);
            int freqIcon = getFrequencyIcon(position);
            if (freqIcon > -1) {
                holder.iv_freq.setVisibility(View.VISIBLE);
                holder.iv_freq.setImageResource(freqIcon);
            } else {
                holder.iv_freq.setVisibility(View.GONE);
            }
            holder.tv_freq.setText(getFrequencyLabel(item.frequency));
        } else {
            holder.layout_freq.setVisibility(View.GONE);
        }
        return convertView;
    }

    //根据频率日志频率数，返回显示的文字
    private int getFrequencyLabel(int freq) {
        // Maps the count to a string resource: 50 or more gives freq_veryoften, 30 to 49 gives
        // freq_often, 11 to 29 gives freq_little, and 10 or below stays freq_rarely. E.g. 30 gives
        // freq_often and 10 gives freq_rarely.
        int label = R.string.freq_rarely;
        if (freq >= 50) {
            label = R.string.freq_veryoften;
        } else if (freq < 50 && freq >= 30) {
            label = R.string.freq_often;
        } else if (freq > 10) {
            label = R.string.freq_little;
        }
        return label;
    }

    //根据频率日志光标位置，返回显示的图标
    private int getFrequencyIcon(int position) {
        // Only positions 0, 1 and 2 get a place drawable; the -1 returned for any other position
        // makes getView hide the icon.
        int res = -1;
        if (position == 0) {
            res = R.drawable.place1;
        } else if (position == 1) {
            res = R.drawable.place2;
        } else if (position == 2) {
            res = R.drawable.place3;
        }
        return res;
    }

    /**
     * Redraws only when a bound actually changes, so repeated moves over one cell do not refresh
     * the grid.
     */
    public void setRange(int rangeStart, int rangeEnd) {
        if (this.rangeStart != rangeStart || this.rangeEnd != rangeEnd) {
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            notifyDataSetChanged();
        }
    }

    /**
     * Always redraws; cells drawn next drop lastSelected and so keep their new selection.
     */
    public void clearRange() {
        rangeEnd = -1;
        rangeStart = -1;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife fills these package-visible fields from the cell layout in the constructor.
     */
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
        @InjectView(R.id.layout_freq)
        View layout_freq;
        @InjectView(R.id.iv_freq)
        ImageView iv_freq;
        @InjectView(R.id.tv_freq)
        TextView tv_freq;

        public ViewHolder(View convertView) {
            super();
            ButterKnife.inject(this, convertView);
        }
    }
}
