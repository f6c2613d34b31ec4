package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.ui.widget.HorizontalListView;

/**
 * Long press on the font list of DecalsTextActivity: asks to delete that downloaded font.
 */
class TextListLongClickListener implements HorizontalListView.OnItemLongClickListener {

    private final DecalsTextActivity activity;

    TextListLongClickListener(DecalsTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(HorizontalListView list, View view, int position) {
        activity.showTextDeleteDialog(position);
        return true;
    }
}
