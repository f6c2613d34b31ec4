package com.torrorex.photo.adapter;

import android.view.View;

/**
 * The guide's white-theme button: opens the main screen in day mode.
 */
class CancelClickListener implements View.OnClickListener {

    private final ViewPagerAdapter adapter;

    CancelClickListener(ViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.enterMainActivity(false);
    }
}
