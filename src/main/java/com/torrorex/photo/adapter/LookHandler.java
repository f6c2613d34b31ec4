package com.torrorex.photo.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Tap on the guide's check row: flips whether the check option is applied and shows it on the
 * check box.
 */
class LookHandler implements View.OnClickListener {

    private final ViewPagerAdapter adapter;
    private final ImageView ivCb;

    LookHandler(ViewPagerAdapter adapter, ImageView ivCb) {
        this.adapter = adapter;
        this.ivCb = ivCb;
    }

    @Override
    public void onClick(View v) {
        adapter.enableCheck = !adapter.enableCheck;
        ivCb.setEnabled(adapter.enableCheck);
    }
}
