package com.torrorex.photo.activity;

import android.content.Intent;
import android.view.View;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.util.ViewAnimUtils;

import java.util.List;

/**
 * A search result tapped: the pager opens over the results of the current tab at that item.
 * (The grid adapter reports grid positions, item index + 4.)
 */
class Adapter_Callback implements SelectionListener {

    private final SearchActivity activity;

    Adapter_Callback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        MediaItem item = activity.adapter.getItemAt(position);
        List<MediaItem> results = activity.resultsByTab.get(activity.currentTab);
        if (item == null || results == null) {
            return;
        }
        MediaDataManager.getInstance().setPagerMedias(results);
        Intent intent = new Intent(activity, MediaPagerActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("position", results.indexOf(item));
        ViewAnimUtils.startActivityWithAnim(activity, view, position, intent);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    @Override
    public void onSelectChanged(boolean selected) {
    }
}
