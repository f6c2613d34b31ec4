/*
 * Lays out media grouped by date as a flat list of rows. Each DateGroup entry is a header, a
 * thumbnail cell or an empty placeholder, as its getType says. An item row shows the media at
 * getIndex in its group's list, along with play, GIF, like, SD-card, selection and "more" badges.
 * A header row shows the date taken of the group's first media and its weekday. Click handling is
 * attached once, in each holder's constructor, with listeners given the holder and this adapter
 * rather than a position. One Calendar instance is reused for every header bind.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.DateGroup;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.FileUtil;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.c.a.b.d.c.a;

import java.util.Calendar;
import java.util.List;

public class AlbumDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These row kinds come from DateGroup.getType and serve directly as RecyclerView view types.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_PLACEHOLDER = 3;
    /**
     * Each entry is one adapter position, and its type picks both the holder class and the bind
     * branch.
     */
    List<DateGroup> items;

    private Context context;
    private DisplayImageOptions imageOptions;
    private Calendar calendar;
    private int itemSize;
    /**
     * Read once at construction. When true, header texts are drawn white instead of in the
     * txt_lili_item_title colour.
     */
    private boolean highlightHeader;
    SelectionListener listener;

    public AlbumDateAdapter(Context context, List<DateGroup> items) {
        this.context = context;
        this.items = items;
        calendar = Calendar.getInstance();
        imageOptions = ImageOptions.thumbnailOptions();
        // Each cell is a third of the width left after 16dp of spacing. For example, if
        // dpToPx(16f) returns 48, a 1080px screen gives (1080 - 48) / 3 = 344px.
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16f)) / 3;
        highlightHeader = FileUtil.isNightMode();
    }

    public void setItems(List<DateGroup> items) {
        this.items = items;
        // Unlike AlbumCatalogAdapter.setItems, this refreshes every row itself.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's own type, so items must be non-null whenever positions are
        // queried.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        RecyclerView.ViewHolder holder = null;
        // Any viewType other than the three constants leaves holder null.
        switch (viewType) {
            case TYPE_ITEM:
                convertView = View.inflate(context, R.layout.item_selector_date_item, null);
                // Inflating with a null parent drops the XML root's layout params. Item and
                // placeholder cells therefore get explicit square params, while headers get none
                // set here.
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                holder = new ItemHolder(convertView);
                break;
            case TYPE_HEADER:
                convertView = View.inflate(context, R.layout.item_selector_date_header, null);
                holder = new HeaderHolder(convertView);
                break;
            case TYPE_PLACEHOLDER:
                convertView = View.inflate(context, R.layout.item_selector_date_placeholder, null);
                // Placeholders take the same square size as item cells.
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                holder = new PlaceholderHolder(convertView);
                break;
        }
        return holder;
    }

    /**
     * Listeners are attached once here and receive the holder and the adapter, not a position.
     * AlbumCatalogAdapter, by contrast, rewires its listeners on every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_iv_select)
        ImageView item_iv_select;
        @InjectView(R.id.iv_play)
        View iv_play;
        @InjectView(R.id.iv_more)
        ImageView iv_more;
        @InjectView(R.id.iv_like)
        ImageView iv_like;
        @InjectView(R.id.iv_sdcard)
        ImageView iv_sdcard;
        @InjectView(R.id.iv_gif)
        ImageView iv_gif;

        View itemView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.inject(this, itemView);
            this.itemView.setOnClickListener(new DateItemClickListener(this, AlbumDateAdapter.this));
            this.itemView.setOnLongClickListener(new DateItemLongClickListener(this, AlbumDateAdapter.this));
        }
    }

    /**
     * Header clicks go to DateHeaderClickListener, built from the holder and this adapter. Headers
     * get no long-click handler.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.header_tv)
        TextView tvHeader;
        @InjectView(R.id.week_tv)
        TextView tvWeek;
        @InjectView(R.id.line)
        View line;

        View itemView;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.inject(this, itemView);
            this.itemView.setOnClickListener(new DateHeaderClickListener(this, AlbumDateAdapter.this));
        }
    }

    /**
     * Has no views or listeners, and onBindViewHolder does nothing for this type.
     */
    public class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value, SUNDAY = 1 through SATURDAY = 7, to its string resource.
     * Any other value returns the empty string.
     */
    public String getWeekName(int dayOfWeek) {
        String week = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                week = context.getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                week = context.getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                week = context.getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                week = context.getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                week = context.getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                week = context.getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                week = context.getString(R.string.saturday);
                break;
        }
        return week;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateGroup dateGroup = items.get(position);
        switch (dateGroup.getType()) {
            case TYPE_ITEM:
                // The row's index picks which media of the group this cell shows, so it must lie
                // within the group's list.
                MediaItem item = dateGroup.getItems().get(dateGroup.getIndex());
                ItemHolder itemHolder = (ItemHolder) holder;
                // The tag holds the path last loaded into this recycled image view, so rebinding
                // the same media skips a reload. iv_play is set only inside this branch, so it
                // keeps its state while the path is unchanged. item.path must not be null.
                if (!item.path.equals(itemHolder.item_iv_pic.getTag())) {
                    itemHolder.item_iv_pic.setTag(item.path);
                    if (item.isImage()) {
                        ImageLoader.getInstance().displayImage(a.THUMBNAIL.b(item.path), itemHolder.item_iv_pic, imageOptions);
                        itemHolder.iv_play.setVisibility(View.GONE);
                    } else {
                        ImageLoader.getInstance().displayImage(a.THUMBNAIL.b(item.path), itemHolder.item_iv_pic, imageOptions);
                        itemHolder.iv_play.setVisibility(View.VISIBLE);
                    }
                }
                // The "more" badge appears on the cell at index 5 of a group holding more than six
                // media. A group of 9 shows it at index 5, and a group of exactly 6 shows it
                // nowhere.
                if (dateGroup.getItems().size() > 6 && dateGroup.getIndex() == 5) {
                    itemHolder.iv_more.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.iv_more.setVisibility(View.GONE);
                }
                // These badges are recomputed on every bind, outside the tag check, because liked
                // and selected can change while the path stays the same.
                itemHolder.iv_like.setVisibility(item.liked ? View.VISIBLE : View.GONE);
                itemHolder.iv_sdcard.setVisibility(MediaUtils.isOnSdCard(item.path) ? View.VISIBLE : View.GONE);
                itemHolder.iv_gif.setVisibility(MediaUtils.isGif(item.mimeType) ? View.VISIBLE : View.GONE);
                itemHolder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
                break;
            case TYPE_HEADER:
                // A header takes its date from the group's first media, so the group's list must
                // not be empty.
                MediaItem mItem = dateGroup.getItems().get(0);
                long date = mItem.dateTaken;
                // Calendar.getInstance uses the default time zone, so the header date follows the
                // device's zone.
                calendar.setTimeInMillis(date);
                HeaderHolder header = (HeaderHolder) holder;
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, hence the +1. No zero padding is added, so
                // month index 2, day 5 prints as the year followed by ".3.5".
                int month = calendar.get(Calendar.MONTH) + 1;
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                header.tvHeader.setText(year + "." + month + "." + dayOfMonth);
                header.tvWeek.setText(getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
                // The same colour choice applies to both header texts.
                header.tvHeader.setTextColor(highlightHeader ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
                header.tvWeek.setTextColor(highlightHeader ? Color.WHITE : context.getResources().getColor(R.color.txt_lili_item_title));
                // The divider is hidden only on the row at position 0, so no line sits above the
                // first header.
                header.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                break;
            case TYPE_PLACEHOLDER:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
