/*
 * Backs an adapter view of Catalog entries, where each cell shows a thumbnail, a display name, an
 * SD-card badge and a selection mark. getView recycles cells through ViewHolder and loads a
 * thumbnail only when thumbnailPath differs from the path in the image view's tag. If loading
 * throws OutOfMemoryError, ImageLoader's memory cache is cleared and the load is tried once more.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.Catalog;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CatalogAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Catalog> items;
    private DisplayImageOptions displayOptions;
    private boolean selectMode;
    /**
     * Half the screen width after subtracting 12dp; for example, if dpToPx(12) is 36 px, a 1080 px
     * screen gives (1080 - 36) / 2 = 522.
     */
    private int itemSize;


    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public CatalogAdapter(Context context, List<Catalog> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.displayOptions = ImageOptions.thumbnailOptions();
        itemSize = ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 12.0F)) / 2);
        selectMode = false;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do so for the grid to rebind.
     */
    public void setItems(List<Catalog> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Shifts by 2, so position 2 returns items[0]; positions below 2 make List.get throw
     * IndexOutOfBoundsException.
     */
    public Catalog getItemAt(int position) {
        return items.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        // Uses the same shift of 2 as getItemAt.
        return position - 2;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_catalog, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView indexes the list with the raw position, without the shift.
        final Catalog item = items.get(position);

        holder.item_tv_name.setText(MediaUtils.getDisplayName(context, item.name));

        if (item != null && item.thumbnailPath != null) {
            // The tag holds the path already shown, so rebinding the same entry does not reload
            // its thumbnail.
            if (!item.thumbnailPath.equals(holder.item_iv_pic.getTag())) {
                holder.item_iv_pic.setTag(item.thumbnailPath);
                try {
                    loadThumbnail(item, holder);
                } catch (OutOfMemoryError error) {
                    // free cached images and try once more
                    ImageLoader.getInstance().clearMemoryCache();
                    // A second OutOfMemoryError on this retry is not caught and propagates out of
                    // getView.
                    loadThumbnail(item, holder);
                }
            }
        }

        // Both badges are set on every bind, so a recycled cell never keeps the previous entry's
        // state.
        holder.iv_sdcard.setVisibility(MediaUtils.isOnSdCard(item.path) ? View.VISIBLE : View.GONE);
        holder.iv_selected.setVisibility(item.selected ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * Shows thumbnailPath in the cell's image view using the shared thumbnail display options.
     */
    private void loadThumbnail(Catalog item, ViewHolder holder) {
        if (item.cached) {
            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.thumbnailPath),
                    holder.item_iv_pic, displayOptions);
        } else {
            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.thumbnailPath),
                    holder.item_iv_pic, displayOptions);
        }
    }

    public class ViewHolder {
        public ViewHolder(View paramView) {
            ButterKnife.inject(this, paramView);
        }

        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_tv_name)
        TextView item_tv_name;
        @InjectView(R.id.iv_del)
        ImageView iv_del;
        @InjectView(R.id.iv_sdcard)
        ImageView iv_sdcard;
        @InjectView(R.id.iv_selected)
        ImageView iv_selected;

    }


}
