package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.ui.widget.HorizontalListView;

/**
 * Long press on the decal list of DecalsTextActivity: asks to delete that downloaded decal pack.
 */
class DecalListLongClickListener implements HorizontalListView.OnItemLongClickListener {

    private final DecalsTextActivity activity;

    DecalListLongClickListener(DecalsTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(HorizontalListView list, View view, int position) {
        activity.showDecalDeleteDialog(position);
        return true;
    }
}
