package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.media.ImageItem;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.MediaUtils2;

/**
 * The play button of a video page: plays the video (the hidden copy for the vault sources 1 and 7
 * of the full-screen pager).
 */
class PlayClickListener implements View.OnClickListener {

    private final String path;

    PlayClickListener(PagerAdapter adapter, MediaItem item) {
        path = adapter.sourceType == 1 || adapter.sourceType == 7 ? item.hidePath : item.path;
    }

    PlayClickListener(GmPagerAdapter adapter, ImageItem item) {
        path = item.path;
    }

    @Override
    public void onClick(View v) {
        MediaUtils2.playVideo(path);
    }
}
