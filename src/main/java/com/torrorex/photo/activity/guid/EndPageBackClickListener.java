package com.torrorex.photo.activity.guid;

import android.view.View;

/** The back button: closes the guide. */
class EndPageBackClickListener implements View.OnClickListener {
    private final GuidEndFragment fragment;

    EndPageBackClickListener(GuidEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) fragment.listener.onExit();
    }
}
