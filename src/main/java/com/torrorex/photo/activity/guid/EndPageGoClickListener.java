package com.torrorex.photo.activity.guid;

import android.view.View;

/** The first run's "go" button: adds the shortcut when ticked, ends the guide and opens the main screen. */
class EndPageGoClickListener implements View.OnClickListener {
    private final GuidEndFragment fragment;

    EndPageGoClickListener(GuidEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.shortcutFlag && !com.torrorex.photo.util.FileUtil.isShortcutCreated()) {
            com.torrorex.photo.util.MediaUtils2.createShortcut(fragment.getActivity());
        }
        fragment.finishWithShortcut(fragment.shortcutFlag);
    }
}
