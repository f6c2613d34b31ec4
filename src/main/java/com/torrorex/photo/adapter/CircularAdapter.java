/*
 * Feeds a looping list of image paths on top of CircularLoopAdapter, with one square thumbnail per
 * cell. getItemAt uses the inherited getCircularPosition to turn a list position into an index
 * into items. getCircularCount is overridden to report the real number of paths. getView recycles
 * cells and reloads the image only when the path differs from the one stored in the image view's
 * tag.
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
import com.torrorex.photo.util.DisplayUtils;
import com.torrorex.photo.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CircularAdapter extends com.jpardogo.listbuddies.lib.adapters.CircularLoopAdapter {
    private Context context;
    private int itemSize;
    private List<String> items;
    LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public CircularAdapter(Context context, List<String> items) {
        this.context = context;
        // A third of the screen width after subtracting 12dp; for example, if dpToPx(12) is 36 px,
        // a 1080 px screen gives (1080 - 36) / 3 = 348.
        this.itemSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 12.0F)) / 3;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        this.displayOptions = ImageOptions.thumbnailOptions();
    }

    public String getItemAt(int position) {
        // map the looping list position onto the real item index
        return items.get(getCircularPosition(position));
    }

    @Override
    protected int getCircularCount() {
        // Reports 0 for a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Layout params are set only on inflation; recycled cells keep the square size.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String item = getItemAt(position);
        // The tag holds the path already shown, so rebinding the same path skips the load; a null
        // path entry throws here.
        if (!item.equals(holder.image.getTag())) {
            holder.image.setTag(item);
            ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(item), holder.image, displayOptions);
        }
        return convertView;
    }

    /**
     * Static nested class, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        public ViewHolder(View paramView) {
            ButterKnife.inject(this, paramView);
        }

        @InjectView(R.id.image)
        ImageView image;
    }
}
