/*
 * A RelativeLayout that records whether the current touch lies in the top header band, without
 * changing how touches are dispatched. The band is the status bar height plus the title and tab
 * heights, computed once in each constructor. Whenever onInterceptTouchEvent sees a down or move
 * event, it compares the raw screen Y with the band; an up event clears the flag, and other code
 * reads the result through isInHeader.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.torrorex.photo.R;
import com.torrorex.photo.util.MediaUtils2;
import com.torrorex.photo.util.ScreenUtil;

/**
 * 自定义相对布局 用来判断手指触摸位置是否在头部
 */
public class CustomRelativeLayout extends RelativeLayout {
    private boolean inHeader = false;
    private int[] location = new int[2];
    final private int headerHeight; //头部的高度
    private int topOffset = 0; //状态栏高度
    public CustomRelativeLayout(Context context) {
        super(context);
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.hd_title_height) + context.getResources().getDimensionPixelSize(R.dimen.hd_tabs_height);
        topOffset = MediaUtils2.getStatusBarHeight();
        location = ScreenUtil.getScreenSize(context);
    }
    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.hd_title_height) + context.getResources().getDimensionPixelSize(R.dimen.hd_tabs_height);
        topOffset = MediaUtils2.getStatusBarHeight();
        location = ScreenUtil.getScreenSize(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = context.getResources().getDimensionPixelSize(R.dimen.hd_title_height) + context.getResources().getDimensionPixelSize(R.dimen.hd_tabs_height);
        topOffset = MediaUtils2.getStatusBarHeight();
        location = ScreenUtil.getScreenSize(context);
    }

    /**
     * 判断手指是否在头部区域
     *
     * @return true:手指在头部, false:手指不在头部
     */
    public boolean isInHeader() {
        return inHeader;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Raw Y is measured from the screen top, so the status bar height is added: with a
                // 50 px status bar and a 48 + 48 px header, a touch at raw Y 146 counts as in the
                // header and one at 147 does not.
                if (event.getRawY() <= (topOffset + headerHeight)) {
                    inHeader = true;
                } else {
                    inHeader = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                inHeader = false;
                break;
        }
        // Always returns the superclass result, so tracking the header never takes events away
        // from children.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);

    }
}
