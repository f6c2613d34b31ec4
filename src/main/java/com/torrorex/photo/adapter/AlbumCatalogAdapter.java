/*
 * Shows a RecyclerView grid of albums as square cells, each with a cover thumbnail, a display
 * name, an SD-card badge and a delete badge. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder. These size cells from itemSize, which is fixed at construction, and
 * read each album from the items list. Clicks and long clicks are wired at bind time to listeners
 * built from this adapter and the bound position. setMultiSelect and setItems only store their
 * value, so the caller must notify the adapter before visible cells change.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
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
import com.torrorex.photo.media.Catalog;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.torrorex.photo.util.MediaUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.c.a.b.d.c.a;

import java.util.List;

public class AlbumCatalogAdapter extends RecyclerView.Adapter {
    private List<Catalog> items;
    private Context context;
    private DisplayImageOptions imageOptions;
    private int itemSize;
    private boolean multiSelect;
    SelectionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public AlbumCatalogAdapter(Context context, List<Catalog> items) {
        this.context = context;
        this.items = items;
        imageOptions = ImageOptions.thumbnailOptions();
        // Each cell is half of the width left after 12dp of spacing, using integer division. For
        // example, if dpToPx(12f) returns 36, a 1080px-wide screen gives (1080 - 36) / 2 = 522px.
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 12f)) / 2;
        multiSelect = false;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setItems(List<Catalog> items) {
        this.items = items;
    }

    /**
     * Holds the injected views of one cell. itemView is kept in its own field, and bindHolder
     * attaches the click listeners to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_tv_name)
        TextView item_tv_name;
        @InjectView(R.id.iv_del)
        ImageView iv_del;
        @InjectView(R.id.iv_sdcard)
        ImageView iv_sdcard;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.itemView = itemView;
        }
    }


    /**
     * Inflating with a null parent keeps no layout params from the XML root, so square itemSize
     * params are set here explicitly. viewType is ignored because every cell uses the same layout.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.item_catalog, null);
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    /**
     * position must lie within items, because items.get throws otherwise.
     */
    public void bindHolder(ViewHolder holder, int position) {
        Catalog catalog = items.get(position);
        holder.item_tv_name.setText(MediaUtils.getDisplayName(context, catalog.name));
        // The tag holds the path last requested for this recycled view, so rebinding the same
        // cover skips another load. thumbnailPath must not be null.
        if (!catalog.thumbnailPath.equals(holder.item_iv_pic.getTag())) {
            holder.item_iv_pic.setTag(catalog.thumbnailPath);
            if (catalog.coverIsImage) {
                ImageLoader.getInstance().displayImage(a.THUMBNAIL.b(catalog.thumbnailPath), holder.item_iv_pic, imageOptions);
            } else {
                ImageLoader.getInstance().displayImage(a.THUMBNAIL.b(catalog.thumbnailPath), holder.item_iv_pic, imageOptions);
            }
        }
        // The SD-card badge is decided by the album's own path, not by its cover's thumbnailPath.
        holder.iv_sdcard.setVisibility(MediaUtils.isOnSdCard(catalog.path) ? View.VISIBLE : View.GONE);
        // The delete badge follows the adapter-wide multiSelect flag, so a change shows only after
        // the cell is bound again.
        holder.iv_del.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        // New listeners are made on each bind so that they carry the current position. Setting
        // them replaces the listeners a recycled view had for its previous item.
        holder.itemView.setOnClickListener(new CatalogClickListener(this, position));
        holder.itemView.setOnLongClickListener(new CatalogLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind runs against it.
        return items == null ? 0 : items.size();
    }

}
