/*
 * Shows a three-column grid whose first cell is a camera tile and whose other cells are photos
 * passed in through setPhotos, each drawn by Fresco at a reduced decode size. In onAttach the
 * fragment casts its host to GalleryCateActivity, registers itself as the host's item-selected
 * listener and builds the adapter, so the adapter exists before onCreateView gives it to the grid.
 * Selection state is not kept here: each bind asks the activity for its select mode, selected list
 * and current photo, and setPhotos or onItemSelected simply rebinds every cell.
 */
package com.ralralia.gallery.ui.activity;

import android.app.Activity;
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
import com.torrorex.photo.util.DisplayUtils;
import com.ralralia.gallery.res.DrawableIds;
import com.ralralia.gallery.res.LayoutIds;
import com.ralralia.gallery.res.ResId;
import com.ralralia.gallery.gallery.GalleryPhoto;
import com.ralralia.gallery.ui.adapter.SelectableAdapter;

import java.util.List;

public class RecentPhotoFragment extends BaseFragment implements GalleryCateActivity.OnItemSelectedListener {

    private GridView gridView;

    private RecentPhotoAdapter adapter;

    GalleryCateActivity cateActivity;

    private List<GalleryPhoto> photos = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        cateActivity = (GalleryCateActivity) getActivity();
        cateActivity.setItemSelectedListener(this);

        // The adapter is created at attach time, not with the view, so setPhotos and
        // onItemSelected can refresh it once attached; their null checks cover calls made before
        // attach.
        adapter = new RecentPhotoAdapter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_recent_layout, container, false);
        gridView = (GridView) view.findViewById(ResId.fragment_recent_photo_rv);
        gridView.setAdapter(adapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity stores one listener through a setter, so this points selection callbacks
        // back at this fragment whenever it is shown; the null check covers calls made before
        // onAttach.
        if (isVisibleToUser && cateActivity != null)
            cateActivity.setItemSelectedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void setPhotos(List<GalleryPhoto> photos) {
        // The list is kept by reference and read directly by getCount and onBindViewHolder, so the
        // adapter needs no rebuild; null leaves only the camera cell.
        this.photos = photos;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    class RecentPhotoAdapter extends SelectableAdapter<PhotoViewHolder> {

        public RecentPhotoAdapter(Context context) {
            super(context, photos);
            // Three square cells share the screen width less 10 dp, e.g. a 1080 px screen where 10
            // dp is 30 px gives (1080 - 30) / 3 = 350 px per cell; this writes the fragment's
            // itemSize field.
            itemSize = (DisplayUtils.getScreenWidth(getActivity()) -
                    DisplayUtils.dpToPx(getActivity(), 10.0f)) / 3;
        }

        @Override
        public int getCount() {
            // one cell more than photos: the camera tile at position 0
            return photos != null ? photos.size() + 1 : 1;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent drops the root's own layout params, so the square
            // AbsListView params set next give the GridView cells of itemSize by itemSize.
            View v = LayoutInflater.from(getActivity()).inflate(LayoutIds.item_local_photo_checkable, null, false);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemSize, itemSize);
            v.setLayoutParams(lp);
            return new PhotoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            if (position == 0) {      //定义的0索引的位置为拍照，固定背景展示
                Uri uri = Uri.parse("res:///" + DrawableIds.camera_to_take_photo);
                holder.draweeView.setImageURI(uri);
                holder.draweeView.setOnClickListener(new CameraClickListener(this));
                holder.checkView.setVisibility(View.GONE);
                holder.overlayView.setVisibility(View.GONE);
            } else {
                if (photos != null) {
                    // Positions are shifted by one for the camera tile, so position 1 shows
                    // photos.get(0).
                    final GalleryPhoto currentPhoto = photos.get(position - 1);
                    String uri = currentPhoto.getPath();
                    // modes 1 and 3 check against the list of selected photos
                    if (cateActivity.getSelectMode() == 1
                            || cateActivity.getSelectMode() == 3) {
                        if (cateActivity.getSelectedPhotos().contains(currentPhoto)) {
                            holder.checkView.setVisibility(View.VISIBLE);
                            holder.overlayView.setVisibility(View.VISIBLE);
                        } else {
                            holder.checkView.setVisibility(View.GONE);
                            holder.overlayView.setVisibility(View.GONE);
                        }
                    } else {
                        // In any other mode only the activity's current photo is marked, compared
                        // with equals; a null current photo marks nothing.
                        if (cateActivity.getCurrentPhoto() != null && cateActivity.getCurrentPhoto().equals(currentPhoto)) {
                            holder.checkView.setVisibility(View.VISIBLE);
                            holder.overlayView.setVisibility(View.VISIBLE);
                        } else {
                            holder.checkView.setVisibility(View.GONE);
                            holder.overlayView.setVisibility(View.GONE);
                        }
                    }

                    // The listener type is chosen on each bind from the current mode, so a mode
                    // change takes effect at the next refresh.
                    if (cateActivity.getSelectMode() == 1 ||
                            cateActivity.getSelectMode() == 3) {
                        holder.draweeView.setOnClickListener(new MultiSelectClickListener(this, holder, currentPhoto));
                    } else {
                        holder.draweeView.setOnClickListener(new SingleSelectClickListener(this, holder, currentPhoto));
                    }

                    Uri configurableUri = new Uri.Builder().scheme("file").path(uri).build();
                    // Asks Fresco to downsample the decode to about half the cell size, e.g. 175
                    // by 175 px for a 350 px cell, saving memory.
                    ImageRequest request =
                            ImageRequestBuilder.newBuilderWithSource(configurableUri)
                                    .setResizeOptions(new ResizeOptions(itemSize / 2, itemSize / 2))
                                    .build();
                    AbstractDraweeController controller =
                            Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .build();
                    holder.draweeView.setController(controller);
                }
            }
        }

    }

    /**
     * Cell edge in pixels; it stays 0 until the adapter constructor runs in onAttach.
     */
    private int itemSize = 0;

    @Override
    protected void loadData() {

    }

    class PhotoViewHolder extends SelectableAdapter.SelectableViewHolder {
        SimpleDraweeView draweeView;
        ImageView checkView;
        View overlayView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            draweeView = (SimpleDraweeView) itemView.findViewById(ResId.local_photo_checkable_item_draweeview);
            overlayView = itemView.findViewById(ResId.local_photo_checkable_item_overlay);
            checkView = (ImageView) itemView.findViewById(ResId.local_photo_checkable_item_check_imgv);
        }
    }

    /**
     * Rebinding all cells redraws check marks and overlays from the activity's current selection.
     */
    @Override
    public void onItemSelected(GalleryPhoto photo) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
