package com.torrorex.photo.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.util.MediaUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * Loading of a full picture into a grid-pager page: when the file cannot be decoded, its
 * thumbnail is shown instead.
 */
class FileLoadListener extends SimpleImageLoadingListener {

    private final GmPagerAdapter adapter;
    private final PhotoView photoView;
    private final ImageItem item;

    FileLoadListener(GmPagerAdapter adapter, PhotoView photoView, ImageItem item) {
        this.adapter = adapter;
        this.photoView = photoView;
        this.item = item;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(item.id, item.path)), photoView,
                adapter.thumbOptions, new ThumbnailLoadListener(adapter, photoView));
    }
}
