package com.torrorex.photo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

/**
 * Loading of a thumbnail into a pager page: once shown, the zoom is reset to fit the new picture;
 * when nothing can be decoded, the page's "unusable file" notice is shown.
 */
class ThumbnailLoadListener extends SimpleImageLoadingListener {

    private final GmPagerAdapter adapter;
    private final PhotoView photoView;

    ThumbnailLoadListener(GmPagerAdapter adapter, PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        photoView.setScale(photoView.getMinimumScale());
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        View page = (View) photoView.getParent();
        while (page != null && page.findViewById(com.torrorex.photo.R.id.layout_useness) == null
                && page.getParent() instanceof View) {
            page = (View) page.getParent();
        }
        if (page != null && page.findViewById(com.torrorex.photo.R.id.layout_useness) != null) {
            page.findViewById(com.torrorex.photo.R.id.layout_useness).setVisibility(View.VISIBLE);
        }
    }
}
