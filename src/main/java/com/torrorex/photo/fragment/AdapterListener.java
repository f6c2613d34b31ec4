package com.torrorex.photo.fragment;

import android.content.Intent;
import android.view.View;

import com.torrorex.photo.MediaDataManager;
import com.torrorex.photo.R;
import com.torrorex.photo.activity.MediaCatalogActivity;
import com.torrorex.photo.media.DateGroup;
import com.torrorex.photo.media.MediaItem;
import com.torrorex.photo.listener.SelectionListener;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ToastUtils;

/**
 * The date grid's listener. Outside select mode a tap on a picture opens the pager on its day
 * (source 18), on a video plays it, and on a day's sixth tile marked "more" opens the whole day
 * (MediaCatalogActivity, source 17). A long press enters select mode; selection changes move the
 * count.
 */
class AdapterListener implements SelectionListener {
    private final AlbumDateFragment fragment;

    AdapterListener(AlbumDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (fragment.selectMode || fragment.items == null || position < 0 || position >= fragment.items.size()) {
            return;
        }
        // (a second tap within the fast-click window is dropped by openMediaPager)
        MediaItem item = fragment.items.get(position);
        DateGroup group = fragment.sectionMap.get(item.groupKey);
        if (group == null) {
            return;
        }
        MediaDataManager.getInstance().setCurrentGroup(group);
        if (item.hasMore) {
            Intent intent = new Intent(fragment.context, MediaCatalogActivity.class);
            intent.putExtra("from", 17);
            fragment.startActivitySafely(intent);
        } else if (item.isVideo()) {
            if (!MediaUtils2.playVideo(item.uri)) {
                ToastUtils.show(fragment.context, R.string.tip_play_error);
            }
        } else {
            fragment.openMediaPager(view, group.getItems().indexOf(item), 18);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        if (!fragment.selectMode) {
            fragment.enterSelectMode(false);
        }
        return true;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        fragment.selectedCount += selected ? 1 : -1;
        fragment.updateSelectionUi();
    }
}
