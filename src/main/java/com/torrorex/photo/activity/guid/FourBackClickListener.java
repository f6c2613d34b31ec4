package com.torrorex.photo.activity.guid;

import android.view.View;

/** The back button: closes the guide. */
class FourBackClickListener implements View.OnClickListener {
    private final GuidFourFragment fragment;

    FourBackClickListener(GuidFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) fragment.listener.onExit();
    }
}
