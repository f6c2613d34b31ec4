package com.torrorex.photo.activity.guid;

import android.view.View;

/** The back button: closes the guide. */
class GuidThreeBackClickListener implements View.OnClickListener {
    private final GuidThreeFragment fragment;

    GuidThreeBackClickListener(GuidThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) fragment.listener.onExit();
    }
}
