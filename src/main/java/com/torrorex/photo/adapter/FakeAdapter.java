/*
 * Binds square thumbnail cells for a plain grid over a list of MediaItem objects. getView inflates
 * item_gridview once per cell, caches a ViewHolder in the view tag and starts a thumbnail load
 * when the cell's path changes. It shows the play badge for items that are not images and
 * reapplies the selection mark from item.selected on every bind.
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
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FakeAdapter extends BaseAdapter {
    private Context context;
    private List<MediaItem> items;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    public boolean selectMode;
    private int itemSize;
    DisplayImageOptions thumbOptions;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public FakeAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = ImageOptions.thumbnailOptions();
        this.thumbOptions  = ImageOptions.thumbnailOptions();
        // Uses the same sizing as the other grids, (screen width - 16 dp in px) / 3; with a 32 px
        // margin on a 720 px screen, 688 / 3 truncates to 229 px.
        this.itemSize = (DisplayUtils
                .getScreenWidth(context) - DisplayUtils.dpToPx(context, 16f)) / 3;
    }

    /**
     * Only the list reference is swapped; the grid shows the new items after notifyDataSetChanged.
     */
    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Maps a grid position to a list index by subtracting 3, so position 3 reads items.get(0),
     * while positions below 3 give a negative index, for which List.get throws
     * IndexOutOfBoundsException.
     */
    public MediaItem getItemAt(int position) {
        return items.get(position - 3);
    }

    @Override
    public long getItemId(int position) {
        // Applies the same offset of 3 as getItemAt, so position 5 reports id 2.
        return position - 3;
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
        // Loads here are keyed on item.path. The image tag remembers the last key so
        // recycled cells skip repeat loads.
        if (!item.path.equals(holder.item_iv_pic.getTag())) {
            holder.item_iv_pic.setTag(item.path);
            if (item.isImage()) {
                // Only the image branch passes a load listener. It receives this adapter, the item
                // and the holder.
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.item_iv_pic, displayOptions, new FakeThumbnailLoadListener(this, item, holder));
                holder.iv_play.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.item_iv_pic, displayOptions);
                // The play badge is set only when a new path is loaded, so a recycled cell showing
                // the same path keeps its earlier badge state.
                holder.iv_play.setVisibility(View.VISIBLE);
            }
        }
        // Selection is reapplied on every bind because the holder's views are reused across items.
        holder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Holder cached in each cell's tag; its fields are package-visible so the generated injector
     * can assign them.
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

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
