package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils2;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Tap on a video page's frame: plays the video (its hidden copy for the vault sources 1 and 7).
 */
class VideoTapListener implements PhotoViewAttacher.OnViewTapListener {

    private final PagerAdapter adapter;
    private final MediaItem item;

    VideoTapListener(PagerAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        MediaUtils2.playVideo(adapter.sourceType == 1 || adapter.sourceType == 7 ? item.hidePath : item.path);
    }
}
