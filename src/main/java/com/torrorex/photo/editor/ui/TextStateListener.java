package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.ui.view.DecalLayerView;
import com.torrorex.photo.editor.ui.view.TextDecalView;

/**
 * Events of a text layer of DecalsActivity. It is made when a new text is placed, which counts
 * as a change. A tap selects the text (in the text tab), a tap on the selected text opens the
 * text entry, a move redraws the composite, the delete mark removes the text.
 */
class TextStateListener implements DecalLayerView.OnDecalsStateListener {

    private final DecalsActivity activity;

    TextStateListener(DecalsActivity activity) {
        this.activity = activity;
        activity.hasChanges = true;
    }

    @Override
    public void onSelected(DecalLayerView view) {
        if (activity.currentTab != DecalsActivity.TAB_TEXT) {
            return;
        }
        if (activity.textView != null && activity.textView != view) {
            activity.textView.cancelEdit();
        }
        activity.textView = (TextDecalView) view;
        view.startEdit();
        activity.textAdapter.setSelectedKey(activity.textView.textKey);
    }

    @Override
    public void onEditRequested(DecalLayerView view) {
        activity.editCurrentText();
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
        if (activity.textView == view) {
            activity.textView = null;
            activity.textAdapter.setSelectedKey((String) null);
        }
        activity.hasChanges = true;
        activity.refreshComposite();
    }
}
