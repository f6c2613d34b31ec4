package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.ui.widget.HorizontalListView;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;

/**
 * Tap on the decal list of DecalsActivity: the first entry opens the store, a shape replaces the
 * decal being edited (or is placed as a new decal).
 */
class DecalItemClickListener implements HorizontalListView.OnItemClickListener {

    private final DecalsActivity activity;

    DecalItemClickListener(DecalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HorizontalListView list, View view, int position) {
        if (position == 0) {
            activity.openResManager();
            return;
        }
        if (activity.decalItems == null || position >= activity.decalItems.size()) {
            return;
        }
        DecalLoader.DecalItem item = activity.decalItems.get(position);
        if (item.isUsable()) {
            activity.showDecalItem(item.key, false);
        }
    }
}
