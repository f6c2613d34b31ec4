package com.torrorex.photo.activity.guid;

import android.view.View;

/**
 * The "done" button: on the first run it ends the guide without the shortcut (the main screen
 * opens), else it closes the guide.
 */
class EndPageGo2ClickListener implements View.OnClickListener {
    private final GuidEndFragment fragment;

    EndPageGo2ClickListener(GuidEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fromSplash) {
            fragment.finishWithShortcut(false);
        } else if (fragment.listener != null) {
            fragment.listener.onFinishGuide();
        }
    }
}
