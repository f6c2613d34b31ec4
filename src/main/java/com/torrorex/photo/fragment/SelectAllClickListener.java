package com.torrorex.photo.fragment;

import android.view.View;

/**
 * The select-all button in select mode. Its tag says what it shows: "none" selects every item,
 * "all" clears the selection; the subclass applies it in setToolbarVisible.
 */
class SelectAllClickListener implements View.OnClickListener {
    private final AlbumBaseFragment fragment;

    SelectAllClickListener(AlbumBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean selectAll = "none".equals(v.getTag());
        fragment.setToolbarVisible(true, selectAll);
        fragment.updateSelectionUi();
    }
}
