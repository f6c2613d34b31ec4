package com.torrorex.photo.activity.guid;

import android.view.View;

/** The "add a home-screen shortcut" choice (ticked by default): toggles it. */
class EndPageShortcutClickListener implements View.OnClickListener {
    private final GuidEndFragment fragment;

    EndPageShortcutClickListener(GuidEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shortcutFlag = !fragment.shortcutFlag;
        fragment.checkImage.setImageResource(fragment.shortcutFlag ? com.torrorex.photo.R.drawable.btn_creatselect : com.torrorex.photo.R.drawable.btn_creat);
    }
}
