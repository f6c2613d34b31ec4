package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.ui.widget.HorizontalListView;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;

/**
 * Tap on the font list of DecalsTextActivity: the first entry opens the store, a font is applied
 * to the text being edited (or placed as a new text).
 */
class TextListClickListener implements HorizontalListView.OnItemClickListener {

    private final DecalsTextActivity activity;

    TextListClickListener(DecalsTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HorizontalListView list, View view, int position) {
        if (position == 0) {
            activity.openResManager();
            return;
        }
        if (activity.textShapes == null || position >= activity.textShapes.size()) {
            return;
        }
        DecalLoader.TextItem item = activity.textShapes.get(position);
        if (item.isUsable()) {
            activity.showTextShape(item.key, false);
        }
    }
}
