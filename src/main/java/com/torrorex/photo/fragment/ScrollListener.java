package com.torrorex.photo.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.DateFormatter;

import java.util.Date;

/**
 * MediaFragment's media grid while it scrolls: a bubble (layout_time) shows the date of the first
 * visible media, and goes away when the grid stops.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    private final MediaFragment fragment;

    ScrollListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.layout_time != null) {
            fragment.layout_time.setVisibility(scrollState == SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.tv_time == null || fragment.gridAdapter == null) {
            return;
        }
        // The grid's positions count the header row; getItemAt takes them as they are.
        MediaItem item = fragment.gridAdapter.getItemAt(firstVisibleItem + view.getChildCount() / 2);
        if (item == null) {
            item = fragment.gridAdapter.getItemAt(firstVisibleItem);
        }
        if (item != null && item.dateTaken > 0) {
            fragment.tv_time.setText(DateFormatter.format(new Date(item.dateTaken)));
        }
    }
}
