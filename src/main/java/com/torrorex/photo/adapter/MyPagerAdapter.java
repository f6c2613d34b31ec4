/*
 * Makes a data change rebuild the pages a pager already holds. notifyDataSetChanged records the
 * current page count. The next that many getItemPosition calls then answer POSITION_NONE, so the
 * pager drops those pages and recreates them.
 */
package com.torrorex.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class MyPagerAdapter extends android.support.v4.view.PagerAdapter {
    private int pendingRefreshCount = 0;
    protected LayoutInflater inflater;

    public MyPagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
