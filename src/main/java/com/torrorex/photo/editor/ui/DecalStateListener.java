package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.ui.view.DecalLayerView;
import com.torrorex.photo.editor.ui.view.DecalView;

/**
 * Events of a decal layer of DecalsActivity. It is made when a new decal is placed, which counts
 * as a change. A tap selects the decal (in the decal tab), a move redraws the composite, the
 * delete mark removes the decal.
 */
class DecalStateListener implements DecalLayerView.OnDecalsStateListener {

    private final DecalsActivity activity;

    DecalStateListener(DecalsActivity activity) {
        this.activity = activity;
        activity.hasChanges = true;
    }

    @Override
    public void onSelected(DecalLayerView view) {
        if (activity.currentTab != DecalsActivity.TAB_DECAL) {
            return;
        }
        if (activity.decalView != null && activity.decalView != view) {
            activity.decalView.cancelEdit();
        }
        activity.decalView = (DecalView) view;
        view.startEdit();
        activity.decalAdapter.setSelectedKey(activity.decalView.getShapeKey());
    }

    @Override
    public void onEditRequested(DecalLayerView view) {
        // A decal has nothing to type; a tap on the selected one keeps it selected.
    }

    @Override
    public void onChanged(DecalLayerView view) {
        activity.hasChanges = true;
        activity.refreshComposite();
    }

    @Override
    public void onDeleted(DecalLayerView view) {
        activity.decalsLayout.removeView(view);
        view.release();
        if (activity.decalView == view) {
            activity.decalView = null;
            activity.decalAdapter.setSelectedKey((String) null);
        }
        activity.hasChanges = true;
        activity.refreshComposite();
    }
}
