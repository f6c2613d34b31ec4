/*
 * Shows one list of photos in a grid with square cells and marks the chosen ones from state held
 * by the hosting GalleryCateActivity, which supplies the select mode, the selected set and the
 * current photo. The fragment registers itself as the activity's item-selected listener on create
 * and again each time it becomes visible, and any callback redraws the whole grid. A tap either
 * toggles the photo in the activity's selected set or makes it the current photo. The tap then
 * notifies the activity and redraws. When the fragment stops, it asks the activity to reload its
 * photos.
 */
package com.ralralia.gallery.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralralia.gallery.gallery.GalleryPhoto;
import com.ralralia.gallery.res.LayoutIds;
import com.ralralia.gallery.res.ResId;
import com.ralralia.gallery.ui.adapter.SelectableAdapter;
import com.torrorex.photo.util.DisplayUtils;

import java.util.List;

public class LocalPhotoDetailFragment extends BaseFragment implements GalleryCateActivity.OnItemSelectedListener {
    private final String tag = "LocalPhotoDetailFragment";
    private GridView gridView;
    private PhotoAdapter adapter;
    /**
     * Stays null until setPhotos is called.
     */
    private List<GalleryPhoto> photos = null;
    GalleryCateActivity activity;
    /**
     * Set by the PhotoAdapter constructor and zero before it runs; both the cell size and the
     * decode size are derived from it.
     */
    private int itemSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the host is not a GalleryCateActivity; a null host skips registration
        // here, leaving it to setUserVisibleHint.
        activity = (GalleryCateActivity) getActivity();
        if (activity != null) {
            activity.setItemSelectedListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutIds.fragment_folder_detail, container, false);
        setupGrid(view);
        return view;
    }

    /**
     * A new adapter is made for each created view, so a list given to setPhotos before this only
     * needs storing.
     */
    private void setupGrid(View view) {
        gridView = (GridView) view.findViewById(ResId.activity_local_photo_rv);
        adapter = new PhotoAdapter(getActivity(), photos);
        gridView.setAdapter(adapter);
    }

    public void setPhotos(List<GalleryPhoto> photos) {
        this.photos = photos;
        // Before onCreateView there is no adapter yet; the stored list is what the adapter will be
        // built with.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {

    }


    /**
     * Any selection change redraws every cell, because the check marks depend on activity state
     * rather than on the photo passed in.
     */
    @Override
    public void onItemSelected(GalleryPhoto photo) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registers again whenever the page becomes visible to the user, not only in onCreate.
        if (isVisibleToUser) {
            if (activity != null) {
                activity.setItemSelectedListener(this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop makes the activity reload its photos.
        activity.reloadPhotos();
    }

    /**
     * Holds the image, the dimming overlay and the check mark of one cell, looked up once per
     * inflated view.
     */
    class PhotoViewHolder extends SelectableAdapter.SelectableViewHolder {

        SimpleDraweeView photoView;
        View overlayView;
        ImageView checkView;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = (SimpleDraweeView) view.findViewById(ResId.local_photo_checkable_item_draweeview);
            overlayView = view.findViewById(ResId.local_photo_checkable_item_overlay);
            checkView = (ImageView) view.findViewById(ResId.local_photo_checkable_item_check_imgv);
        }
    }

    class PhotoAdapter extends SelectableAdapter {

        public PhotoAdapter(Context context, List<GalleryPhoto> photos) {
            super(context, photos);
            // three columns across the screen width, minus 10dp of spacing
            itemSize = (DisplayUtils.getScreenWidth(LocalPhotoDetailFragment.this.context)
                    - DisplayUtils.dpToPx(LocalPhotoDetailFragment.this.context, 10.0F)) / 3;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The view is inflated without a parent and then given AbsListView params, so the
            // GridView lays out each cell as an itemSize by itemSize square.
            View view = LayoutInflater.from(LocalPhotoDetailFragment.this.context)
                    .inflate(LayoutIds.item_local_photo_checkable, null, false);
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectableViewHolder viewHolder, int i) {
            bindViewHolder((PhotoViewHolder) viewHolder, i);
        }

        /**
         * Each bind sets both visibilities and a new click listener, so a recycled view never
         * keeps the state of the photo it showed before.
         */
        public void bindViewHolder(PhotoViewHolder holder, int pos) {
            if (photos != null) {
                final GalleryPhoto photo = photos.get(pos);
                String pathlist = photo.getPath();
                // In select modes 1 and 3, membership in the activity's selected set decides the
                // mark; in every other mode, only equality with the current photo does.
                if (activity.getSelectMode() == 1 || activity.getSelectMode() == 3) {
                    if (activity.getSelectedPhotos().contains(photo)) {
                        holder.checkView.setVisibility(View.VISIBLE);
                        holder.overlayView.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkView.setVisibility(View.GONE);
                        holder.overlayView.setVisibility(View.GONE);
                    }
                    holder.photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap toggles the photo: it is removed if present and added
                            // otherwise.
                            if (activity.getSelectedPhotos().contains(photo)) {
                                activity.getSelectedPhotos().remove(photo);
                            } else {
                                activity.getSelectedPhotos().add(photo);
                            }
                            // The activity hears of the change before the grid redraws with the
                            // new marks.
                            activity.notifySelectChanged();
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // The null check comes first so that no photo is marked when no current photo
                    // exists.
                    if (activity.getCurrentPhoto() != null && activity.getCurrentPhoto().equals(photo)) {
                        holder.checkView.setVisibility(View.VISIBLE);
                        holder.overlayView.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkView.setVisibility(View.GONE);
                        holder.overlayView.setVisibility(View.GONE);
                    }
                    holder.photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In this mode, a tap always replaces the current photo and never
                            // clears it.
                            activity.setCurrentPhoto(photo);
                            activity.notifySelectChanged();
                            notifyDataSetChanged();
                        }
                    });
                }

                // Builds a file URI from the photo's stored path.
                Uri uri = new Uri.Builder().scheme("file").path(pathlist).build();
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(itemSize / 2, itemSize / 2))
                        .build();

                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .build();

                holder.photoView.setController(controller);
            }
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid.
            return photos != null ? photos.size() : 0;
        }
    }

}
