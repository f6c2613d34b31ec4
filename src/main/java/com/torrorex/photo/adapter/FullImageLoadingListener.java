package com.torrorex.photo.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * Loading of a full picture into a pager page: when the file cannot be decoded, its thumbnail is
 * shown instead.
 */
class FullImageLoadingListener extends SimpleImageLoadingListener {

    private final PagerAdapter adapter;
    private final PhotoView photoView;
    private final MediaItem item;

    FullImageLoadingListener(PagerAdapter adapter, PhotoView photoView, MediaItem item) {
        this.adapter = adapter;
        this.photoView = photoView;
        this.item = item;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String path = adapter.sourceType == 1 || adapter.sourceType == 7 ? item.hidePath : item.path;
        ImageLoader.getInstance().displayImage(com.c.a.b.d.c.a.THUMBNAIL.b(MediaUtils.getThumbnailPath(item.id, path)), photoView,
                adapter.imageLoader, new ThumbnailLoadingListener(adapter, photoView));
    }
}
