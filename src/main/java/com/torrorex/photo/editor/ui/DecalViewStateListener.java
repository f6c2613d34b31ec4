package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.ui.view.DecalLayerView;
import com.torrorex.photo.editor.ui.view.TextDecalView;

/**
 * Events of a text layer of DecalsTextActivity (its field decalView). It is made when a new text
 * is placed, which counts as a change. A tap selects the text (in the text tab), a tap on the
 * selected text opens the text entry, a move redraws the overlay, the delete mark removes it.
 */
class DecalViewStateListener implements DecalLayerView.OnDecalsStateListener {

    private final DecalsTextActivity activity;

    DecalViewStateListener(DecalsTextActivity activity) {
        this.activity = activity;
        activity.modified = true;
    }

    @Override
    public void onSelected(DecalLayerView view) {
        if (activity.currentTab != DecalsTextActivity.TAB_TEXT) {
            return;
        }
        if (activity.decalView != null && activity.decalView != view) {
            activity.decalView.cancelEdit();
        }
        activity.decalView = (TextDecalView) view;
        view.startEdit();
        activity.textAdapter.setSelectedKey(activity.decalView.textKey);
    }

    @Override
    public void onEditRequested(DecalLayerView view) {
        activity.editSelectedText();
    }

    @Override
    public void onChanged(DecalLayerView view) {
        activity.modified = true;
        activity.refreshOverlay();
    }

    @Override
    public void onDeleted(DecalLayerView view) {
        activity.decalsLayer.removeView(view);
        view.release();
        if (activity.decalView == view) {
            activity.decalView = null;
            activity.textAdapter.setSelectedKey((String) null);
        }
        activity.modified = true;
        activity.refreshOverlay();
    }
}
