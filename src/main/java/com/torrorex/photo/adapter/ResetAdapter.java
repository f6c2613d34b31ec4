/*
 * Feeds a grid of ResetItem entries, each drawn as a square cell with a prebuilt bitmap taken from
 * the thumbs array at the same position and a select mark shown for selected items. Cells are
 * recycled through a ViewHolder kept in the view's tag. The picture view's own tag keeps the last
 * path drawn, so a reused cell only swaps its bitmap when the path differs. Each bind attaches a
 * fresh ResetItemClickListener holding the adapter, position, holder and item. items and thumbs
 * must stay index-aligned.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.torrorex.photo.media.ResetItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ResetAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DisplayImageOptions imageLoader;
    SelectionListener listener;
    private List<ResetItem> items;
    private int itemSize;
    private Bitmap[] thumbs;

    public ResetAdapter(Context context, List<ResetItem> items, Bitmap[] thumbs) {
        this.items = items;
        this.thumbs = thumbs;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageOptions.thumbnailOptions();
        // Four cells per row after a 16dp margin. For example, on a 1080px screen where dpToPx
        // gives 48, each cell is (1080 - 48) / 4 = 258px. Integer division drops the remainder.
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 4;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the list. The grid redraws after notifyDataSetChanged, and the new list must
     * still line up with the thumbs array passed to the constructor.
     */
    public void setItems(List<ResetItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return items == null ? 0 : items.size();
    }

    public ResetItem getPhotoItem(int postion) {
        return items.get(postion);
    }

    @Override
    public Object getItem(int i) {
        return getPhotoItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_reset, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ResetItem item = items.get(i);
        // An item with a null path leaves the cell's current picture as it is. A path equal to the
        // tag skips a redundant setImageBitmap on rebind.
        if (item.path != null && !item.path.equals(viewHolder.item_iv_pic.getTag())) {
            viewHolder.item_iv_pic.setTag(item.path);
            // Indexes thumbs by position, so a thumbs array shorter than items throws
            // ArrayIndexOutOfBoundsException here.
            viewHolder.item_iv_pic.setImageBitmap(thumbs[i]);
        }
        viewHolder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // A new listener on every bind, so a recycled cell reports its current position and item
        // rather than the ones it was first built for.
        view.setOnClickListener(new ResetItemClickListener(this, i, viewHolder, item));
        return view;
    }


    public class ViewHolder {
        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_iv_select)
        ImageView item_iv_select;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
