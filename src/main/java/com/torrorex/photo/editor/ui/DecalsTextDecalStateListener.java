package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.ui.view.DecalLayerView;
import com.torrorex.photo.editor.ui.view.DecalView;

/**
 * Events of a decal layer of DecalsTextActivity (its field textDecalView). It is made when a new
 * decal is placed, which counts as a change. A tap selects the decal (in the decal tab), a move
 * redraws the overlay, the delete mark removes it.
 */
class DecalsTextDecalStateListener implements DecalLayerView.OnDecalsStateListener {

    private final DecalsTextActivity activity;

    DecalsTextDecalStateListener(DecalsTextActivity activity) {
        this.activity = activity;
        activity.modified = true;
    }

    @Override
    public void onSelected(DecalLayerView view) {
        if (activity.currentTab != DecalsTextActivity.TAB_DECALS) {
            return;
        }
        if (activity.textDecalView != null && activity.textDecalView != view) {
            activity.textDecalView.cancelEdit();
        }
        activity.textDecalView = (DecalView) view;
        view.startEdit();
        activity.decalsAdapter.setSelectedKey(activity.textDecalView.getShapeKey());
    }

    @Override
    public void onEditRequested(DecalLayerView view) {
        // A decal has nothing to type; a tap on the selected one keeps it selected.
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
        if (activity.textDecalView == view) {
            activity.textDecalView = null;
            activity.decalsAdapter.setSelectedKey((String) null);
        }
        activity.modified = true;
        activity.refreshOverlay();
    }
}
