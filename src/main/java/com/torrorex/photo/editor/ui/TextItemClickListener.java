package com.torrorex.photo.editor.ui;

import android.view.View;

import com.torrorex.photo.editor.ui.widget.HorizontalListView;
import com.torrorex.photo.editor.visualedit.ui.DecalLoader;

/**
 * Tap on the font list of DecalsActivity: the first entry opens the store, a font is applied to
 * the text being edited (or placed as a new text).
 */
class TextItemClickListener implements HorizontalListView.OnItemClickListener {

    private final DecalsActivity activity;

    TextItemClickListener(DecalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HorizontalListView list, View view, int position) {
        if (position == 0) {
            activity.openResManager();
            return;
        }
        if (activity.textItems == null || position >= activity.textItems.size()) {
            return;
        }
        DecalLoader.TextItem item = activity.textItems.get(position);
        if (item.isUsable()) {
            activity.showTextItem(item.key, false);
        }
    }
}
