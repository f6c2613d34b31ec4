package com.ralralia.gallery.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralralia.gallery.gallery.GalleryPhoto;
import com.ralralia.gallery.gallery.PhotoAlbum;
import com.ralralia.gallery.ui.activity.GalleryCateActivity;
import com.ralralia.gallery.ui.activity.LocalPhotoDetailFragment;
import com.torrorex.photo.util.DisplayUtils;
import com.ralralia.myphoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Album grid of the Local tab: cover, name and photo count. A tap opens the album's photos in a
 * LocalPhotoDetailFragment on the picker activity.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private final Context context;
    private List<PhotoAlbum> albums = new ArrayList<PhotoAlbum>();
    private int selectModel;
    private final int coverSize;

    public AlbumAdapter(Context context) {
        this.context = context;
        // two columns with 8 dp spacing
        coverSize = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 16.0F)) / 2;
    }

    public void setSelectModel(int selectModel) {
        this.selectModel = selectModel;
    }

    public void setAlbums(List<PhotoAlbum> albums) {
        this.albums = albums != null ? albums : new ArrayList<PhotoAlbum>();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery_album, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        final PhotoAlbum album = albums.get(position);
        holder.nameView.setText(album.getName());
        holder.countView.setText(String.valueOf(album.getCount()));
        ViewGroup.LayoutParams lp = holder.coverView.getLayoutParams();
        lp.height = coverSize;
        holder.coverView.setLayoutParams(lp);
        GalleryPhoto cover = album.getCover();
        if (cover != null) {
            Uri uri = new Uri.Builder().scheme("file").path(cover.getThumbPath()).build();
            holder.coverView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(new ResizeOptions(coverSize / 2, coverSize / 2))
                            .setAutoRotateEnabled(true).build())
                    .setOldController(holder.coverView.getController())
                    .build());
        } else {
            holder.coverView.setController(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum(album);
            }
        });
    }

    private void openAlbum(PhotoAlbum album) {
        if (!(context instanceof GalleryCateActivity)) {
            return;
        }
        GalleryCateActivity activity = (GalleryCateActivity) context;
        LocalPhotoDetailFragment fragment = new LocalPhotoDetailFragment();
        fragment.setSelectModel(selectModel);
        fragment.setPhotos(album.getPhotos());
        activity.setHeaderTitle(album.getName());
        activity.switchFragment(fragment, 0);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverView;
        TextView nameView;
        TextView countView;

        AlbumViewHolder(View itemView) {
            super(itemView);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.gallery_album_cover);
            nameView = (TextView) itemView.findViewById(R.id.gallery_album_name);
            countView = (TextView) itemView.findViewById(R.id.gallery_album_count);
        }
    }
}
