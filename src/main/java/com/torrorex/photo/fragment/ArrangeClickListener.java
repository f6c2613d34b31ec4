package com.torrorex.photo.fragment;

import android.view.View;

import com.torrorex.photo.activity.MainActivity;

/** The title bar's left ("arrange") button outside select mode: opens the main screen's side menu. */
class ArrangeClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    ArrangeClickListener(AlbumBaseFragment fragment) {
        this.fragment = fragment;
    }

    ArrangeClickListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment instanceof MediaFragment) {
            ((MediaFragment) fragment).openMainMenu();
        } else {
            ((MainActivity) fragment.getActivity()).clearState();
        }
    }
}
