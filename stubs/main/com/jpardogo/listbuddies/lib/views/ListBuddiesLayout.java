/*
 * Stand-in for ListBuddies (com.jpardogo.listbuddies:library), which is not served here: only the
 * members the app calls. The app used a three-column variant of the library's two-list layout.
 */
package com.jpardogo.listbuddies.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jpardogo.listbuddies.lib.adapters.CircularLoopAdapter;

/**
 * A wall of three side-by-side lists that scroll by themselves, each at its own speed, until
 * setStop(true). The lists start in the middle of their (endless) circular adapters.
 */
public class ListBuddiesLayout extends LinearLayout {

    private static final long FRAME_DELAY_MS = 40L;
    /** Scroll step per frame of each column, in dp. */
    private static final float[] SPEEDS_DP = {1.0f, 1.6f, 1.2f};

    private final ListView[] lists = new ListView[3];
    private final int[] steps = new int[3];
    private boolean stopped;
    private boolean scrolling;

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            if (stopped || getWindowToken() == null) {
                return;
            }
            for (int i = 0; i < lists.length; i++) {
                if (lists[i].getAdapter() != null && lists[i].getCount() > 0) {
                    lists[i].scrollListBy(steps[i]);
                }
            }
            schedule();
        }
    };

    public ListBuddiesLayout(Context context) {
        this(context, null);
    }

    public ListBuddiesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < lists.length; i++) {
            ListView list = new ListView(context);
            list.setDivider(null);
            list.setDividerHeight(0);
            list.setVerticalScrollBarEnabled(false);
            list.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            list.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            addView(list, lp);
            lists[i] = list;
            steps[i] = Math.max(1, Math.round(SPEEDS_DP[i] * density));
        }
    }

    /** Puts one adapter in each column and starts them scrolling. */
    public ListBuddiesLayout setAdapters(ListAdapter first, ListAdapter second, ListAdapter third) {
        ListAdapter[] adapters = {first, second, third};
        for (int i = 0; i < lists.length; i++) {
            lists[i].setAdapter(adapters[i]);
            if (adapters[i] instanceof CircularLoopAdapter && adapters[i].getCount() > 0) {
                CircularLoopAdapter circular = (CircularLoopAdapter) adapters[i];
                int middle = Integer.MAX_VALUE / 2;
                lists[i].setSelection(middle - circular.getCircularPosition(middle));
            }
        }
        schedule();
        return this;
    }

    /** The space between the columns and between the cells of a column, in pixels. */
    public ListBuddiesLayout setGap(int gapPx) {
        for (int i = 0; i < lists.length; i++) {
            lists[i].setDividerHeight(gapPx);
            LayoutParams lp = (LayoutParams) lists[i].getLayoutParams();
            lp.leftMargin = i == 0 ? 0 : gapPx / 2;
            lp.rightMargin = i == lists.length - 1 ? 0 : gapPx / 2;
            lists[i].setLayoutParams(lp);
        }
        return this;
    }

    /** Stops (true) or restarts (false) the automatic scrolling. */
    public void setStop(boolean stop) {
        stopped = stop;
        if (stop) {
            removeCallbacks(scroller);
            scrolling = false;
        } else {
            schedule();
        }
    }

    private void schedule() {
        if (!stopped && !scrolling) {
            scrolling = true;
            postDelayed(scroller, FRAME_DELAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scroller);
        scrolling = false;
        super.onDetachedFromWindow();
    }
}
