/*
 * Binds a sectioned thumbnail grid over a list of MediaItem objects for a sticky-header grid view.
 * getView fills each square cell: it reloads the thumbnail only when the path changes, then
 * recomputes every badge and reattaches click handlers on each bind, because recycled cells still
 * carry the previous item's state. getHeaderId and getHeaderView take the section and label from
 * the item at the given position. The selectMode flag, first read from FileUtil, decides the
 * header text colour.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

/**
 * Three-column grid of media items with sticky headers. Consecutive items with equal sectionIndex
 * share one header.
 */
public class DateGridAdapter extends BaseAdapter
        implements StickyGridHeadersSimpleAdapter {
    private Context context;
    private List<MediaItem> items;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private int itemSize;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    boolean selectMode;
    SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public DateGridAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = ImageOptions.thumbnailOptions();
        // A third of the screen width less 16 dp: with a 48 px margin on a 1080 px screen, (1080 -
        // 48) / 3 = 344 px; with a 40 px margin, 1040 / 3 truncates to 346.
        this.itemSize = (DisplayUtils
                .getScreenWidth(context) - DisplayUtils.dpToPx(context, 16f)) / 3;
        // The initial mode is read once; later changes come only through setSelectMode, which does
        // not redraw the grid.
        selectMode = FileUtil.isSelectModeEnabled();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    /**
     * Only the list reference is replaced; shown cells keep the old items until
     * notifyDataSetChanged runs.
     */
    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MediaItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Grid children need AbsListView.LayoutParams; the size is set once at inflation and
            // kept across recycling.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaItem item = items.get(position);
        // The tag holds the path last loaded into this image view, so rebinding the same item
        // skips a second load, while a cell recycled for a different path reloads.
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
        // The click listeners are given only the adapter, so the cell's position is carried on the
        // view under tag_first; it is rewritten on every bind because recycled views move between
        // positions.
        convertView.setTag(R.id.tag_first, Integer.valueOf(position));
        convertView.setOnClickListener(new DateGridClickListener(this));
        convertView.setOnLongClickListener(new DateGridLongClickListener(this));
        // Badges are set on every bind, not only when the path changes, because a recycled cell
        // still shows the flags of the item it held before.
        holder.iv_like.setVisibility(item.liked ? View.VISIBLE : View.GONE);
        holder.iv_sdcard.setVisibility(MediaUtils.isOnSdCard(item.path) ? View.VISIBLE : View.GONE);
        holder.iv_gif.setVisibility(MediaUtils.isGif(item.name) ? View.VISIBLE : View.GONE);
        holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // The frequency row is hidden for every item.
        holder.layout_freq.setVisibility(View.GONE);
        holder.iv_play.setVisibility(item.isImage() ? View.GONE : View.VISIBLE);
        // hasMore hides every other badge. This block must stay after the badge lines above or
        // they would show through.
        if (item.hasMore) {
            holder.iv_more.setVisibility(View.VISIBLE);
            holder.iv_like.setVisibility(View.GONE);
            holder.iv_sdcard.setVisibility(View.GONE);
            holder.iv_gif.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
        } else {
            holder.iv_more.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.header_date, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The divider is hidden only for the header at position 0, so the first section has no
        // separator above it.
        holder.header_divider.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
        MediaItem item = items.get(position);
        holder.header_tv_mark.setText(item.groupKey);
        // White in select mode, otherwise the paopao colour resource; the colour is chosen at bind
        // time, so headers already shown change only when redrawn.
        holder.header_tv_mark.setTextColor(selectMode ? Color.WHITE : context.getResources().getColor(R.color.paopao));
        convertView.setBackgroundResource(R.color.transparent);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Only sectionIndex decides grouping, and groupKey, shown as the header text, is never
        // compared, so it must agree across a section or the label depends on which item the grid
        // asks for.
        return getItemAt(position).sectionIndex;
    }

    /**
     * Holder for a header view, kept in the view tag; ButterKnife.inject fills its fields through
     * the generated DateGridAdapter$HeaderViewHolder$$ViewInjector.
     */
    public class HeaderViewHolder {
        @InjectView(R.id.header_tv_mark)
        TextView header_tv_mark;
        @InjectView(R.id.divider)
        View header_divider;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for one grid cell; its fields are package-visible so the generated injector in this
     * package can assign them.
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
        @InjectView(R.id.iv_more)
        ImageView iv_more;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
