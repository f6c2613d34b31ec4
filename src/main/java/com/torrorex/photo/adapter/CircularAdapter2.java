/*
 * Feeds a looping list of square thumbnails built from a list of MediaItem objects. The base
 * CircularLoopAdapter turns list positions into indexes through getCircularPosition, using the
 * size reported by getCircularCount, and getItem, getItemAt and getView all read items through
 * that mapping. getView inflates a row once, sizes it, caches its ViewHolder in the view tag, and
 * starts a thumbnail load only when the row shows a different item.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrorex.photo.R;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.jpardogo.listbuddies.lib.adapters.CircularLoopAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CircularAdapter2 extends CircularLoopAdapter {
    private Context context;
    private List<MediaItem> items;
    private int itemSize;
    LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public CircularAdapter2(Context context, List<MediaItem> items) {
        this.context = context;
        // A third of the screen width less 12 dp: if the margin is 36 px on a 1080 px screen, each
        // side is (1080 - 36) / 3 = 348 px, and integer division drops any remainder.
        this.itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 12f)) / 3;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.displayOptions = ImageOptions.thumbnailOptions();
    }

    public MediaItem getItemAt(int position) {
        return items.get(getCircularPosition(position));
    }

    @Override
    protected int getCircularCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The square size is set only when the row is inflated; recycled rows keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MediaItem item = getItemAt(position);
        // The image tag holds the last item loaded into this view and is compared with
        // MediaItem.equals, so a recycled row that still shows the same item skips the reload.
        if (!item.equals(holder.image.getTag())) {
            holder.image.setTag(item);
            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item.path), holder.image, displayOptions);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.image)
        ImageView image;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
