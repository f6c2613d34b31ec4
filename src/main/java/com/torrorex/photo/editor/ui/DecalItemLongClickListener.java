package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.ui.widget.HorizontalListView;

/**
 * Long press on the decal list of DecalsActivity: asks to delete that downloaded decal pack.
 */
class DecalItemLongClickListener implements HorizontalListView.OnItemLongClickListener {

    private final DecalsActivity activity;

    DecalItemLongClickListener(DecalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(HorizontalListView list, View view, int position) {
        DecalsActivity.requestDecalDelete(activity, position);
        return true;
    }
}
