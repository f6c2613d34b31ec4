/*
 * Stand-in for ListBuddies (com.jpardogo.listbuddies:library), which is not served here: only the
 * members the app calls.
 */
package com.jpardogo.listbuddies.lib.adapters;

import android.widget.BaseAdapter;

/**
 * An adapter whose list never ends: positions run on past the last item and wrap round to the
 * first. Subclasses give the real item count and map positions with getCircularPosition.
 */
public abstract class CircularLoopAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return getCircularCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    /** The number of real items. */
    protected abstract int getCircularCount();

    /** The real item index of a list position. */
    public int getCircularPosition(int position) {
        int count = getCircularCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
