/*
 * Shows MediaItem entries as square cells, three per row. Each cell's thumbnail loads through the
 * shared ImageLoader instance. A size label shows the original size, with the slimmed size
 * appended for slimmed images. A state mark appears on slimmed images and a select mark on
 * selected items. Cells are recycled through a ViewHolder kept in the view tag, and the picture
 * view's tag keeps the last path requested so rebinding the same item does not start a new load.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.text.format.Formatter;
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
import com.torrorex.photo.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SlimGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds display options, not a loader. The same options object is reused for every thumbnail
     * request.
     */
    private DisplayImageOptions imageLoader;


    SelectionListener listener;

    private List<MediaItem> items;

    private int itemSize;

    public SlimGridAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;

        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageOptions.thumbnailOptions();

        // Three cells per row after a 16dp margin. For example, on a 1080px screen where dpToPx
        // gives 48, each cell is (1080 - 48) / 3 = 344px, with the remainder dropped.
        itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 3;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return items == null ? 0 : items.size();
    }

    public MediaItem getPhotoItem(int postion) {

        return items.get(postion);
    }

    @Override
    public Object getItem(int i) {
        return getPhotoItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_slim, viewGroup, false);
            // Layout params are set only when a cell is first inflated, so recycled cells keep the
            // square size.
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MediaItem item = items.get(i);
        // item.path must be non-null, since equals is called on it. The tag check skips a reload
        // when a recycled cell already shows this path.
        if (!item.path.equals(viewHolder.item_iv_pic.getTag())) {
            viewHolder.item_iv_pic.setTag(item.path);
            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), viewHolder.item_iv_pic, imageLoader);
        }
        // formatFileSize turns the byte count into a locale-formatted size string.
        String sizeStr = Formatter.formatFileSize(context, item.size);
        // Only images that are both image-typed and slimmed get the "->" suffix with the slimmed
        // size. Other items show only the original size.
        if (item.isImage() && item.slimmed) {
            sizeStr += "->" + Formatter.formatFileSize(context, item.slimmedSize);
        }
        viewHolder.item_tv_size.setText(sizeStr);
        // Uses the same condition as the size suffix, so the state mark and the arrow text always
        // appear together.
        viewHolder.item_iv_state.setVisibility(item.isImage() && item.slimmed ? View.VISIBLE : View.GONE);
        viewHolder.item_iv_select.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        return view;
    }

    public class ViewHolder {
        @InjectView(R.id.item_iv_pic)
        ImageView item_iv_pic;
        @InjectView(R.id.item_iv_state)
        ImageView item_iv_state;
        @InjectView(R.id.item_iv_select)
        ImageView item_iv_select;
        @InjectView(R.id.item_tv_size)
        TextView item_tv_size;
        @InjectView(R.id.layout_pic)
        View layout_pic;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
