package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.util.MediaUtils2;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Tap on a video page's frame: plays the video.
 */
class ThumbnailTapListener implements PhotoViewAttacher.OnViewTapListener {

    private final GmPagerAdapter adapter;
    private final ImageItem item;

    ThumbnailTapListener(GmPagerAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        MediaUtils2.playVideo(item.path);
    }
}
