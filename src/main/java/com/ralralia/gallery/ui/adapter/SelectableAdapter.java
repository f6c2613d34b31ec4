package com.ralralia.gallery.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralralia.gallery.gallery.GalleryPhoto;

import java.util.List;

/**
 * Grid adapter of photos that can be picked, written in the view-holder form: subclasses create a
 * holder for a new cell and bind a photo to a holder; cells are reused through the holder kept in
 * the view's tag.
 */
public abstract class SelectableAdapter<VH extends SelectableAdapter.SelectableViewHolder> extends BaseAdapter {

    public static class SelectableViewHolder {
        public final View itemView;

        public SelectableViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    protected Context context;
    // private: the grids keep their own photo list (their fragments' field) and count it themselves
    private List<GalleryPhoto> photos;

    public SelectableAdapter(Context context, List<GalleryPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    public Context getContext() {
        return context;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return photos != null && position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null || !(convertView.getTag() instanceof SelectableViewHolder)) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
