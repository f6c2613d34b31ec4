/*
 * Adapts a list of MediaItem to square grid cells, each a third of the usable screen width. Each
 * cell is inflated once and its views are held by a ViewHolder stored as the cell's tag. When a
 * cell is recycled, getView reloads the picture only if the path has changed, but recomputes the
 * sdcard, gif and selection markers every time.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.FileUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.DisplayUtils;

import java.util.List;

public class LikeGridAdapter extends BaseAdapter {
    private int itemSize;
    private List<MediaItem> items;
    private LayoutInflater inflater;
    private DisplayImageOptions imageLoader;

    public LikeGridAdapter(Context context, List<MediaItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageOptions.thumbnailOptions();
        // Screen width minus 16dp, split in three with integer division. On a 1080px screen where
        // 16dp is 48px, each cell is (1080 - 48) / 3 = 344px square.
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 3;
    }

    /**
     * Swaps the list reference only; getCount and getView read the new list from then on.
     */
    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    /**
     * There is no bounds check: a position outside the list throws from List.get.
     */
    public MediaItem getEntry(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so an item's id changes whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gv_like, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Params are set only when a cell is inflated; recycled cells keep the square size
            // they already have.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MediaItem item = items.get(position);

        // The picture view's tag remembers the last path it loaded, so a recycled cell already
        // showing this path skips a second displayImage call.
        if (!item.path.equals(viewHolder.item_iv_pic.getTag())) {
            viewHolder.item_iv_pic.setTag(item.path);
            if (item.isImage()) {
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), viewHolder.item_iv_pic, imageLoader);
                viewHolder.iv_play.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.VIDEO.b(item.path), viewHolder.item_iv_pic, imageLoader);
                viewHolder.iv_play.setVisibility(View.VISIBLE);
            }
        }
        // These markers are set on every call, outside the path check, so a change in selection
        // shows even when the path is unchanged.
        viewHolder.iv_sdcard.setVisibility(FileUtils.isSdcardPath(item.path) ? View.VISIBLE : View.GONE);
        viewHolder.iv_gif.setVisibility(FileUtils.isGifFile(item.path) ? View.VISIBLE : View.GONE);
        viewHolder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.iv_gif)
        ImageView iv_gif;
        @InjectView(R.id.iv_sdcard)
        ImageView iv_sdcard;
        @InjectView(R.id.iv_play)
        ImageView iv_play;
        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_iv_select)
        ImageView item_iv_select;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
