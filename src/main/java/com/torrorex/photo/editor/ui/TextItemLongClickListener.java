package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.ui.widget.HorizontalListView;

/**
 * Long press on the font list of DecalsActivity: asks to delete that downloaded font.
 */
class TextItemLongClickListener implements HorizontalListView.OnItemLongClickListener {

    private final DecalsActivity activity;

    TextItemLongClickListener(DecalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(HorizontalListView list, View view, int position) {
        DecalsActivity.requestTextDelete(activity, position);
        return true;
    }
}
