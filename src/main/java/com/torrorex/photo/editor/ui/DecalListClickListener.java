package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.ui.widget.HorizontalListView;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;

/**
 * Tap on the decal list of DecalsTextActivity: the first entry opens the store, a shape replaces
 * the decal being edited (or is placed as a new decal).
 */
class DecalListClickListener implements HorizontalListView.OnItemClickListener {

    private final DecalsTextActivity activity;

    DecalListClickListener(DecalsTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HorizontalListView list, View view, int position) {
        if (position == 0) {
            activity.openResManager();
            return;
        }
        if (activity.decalShapes == null || position >= activity.decalShapes.size()) {
            return;
        }
        DecalLoader.DecalItem item = activity.decalShapes.get(position);
        if (item.isUsable()) {
            activity.showDecalShape(item.key, false);
        }
    }
}
