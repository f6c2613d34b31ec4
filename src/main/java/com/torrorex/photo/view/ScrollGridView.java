package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Drag-select grid (MyGridView) that lays out all its rows at full height, for grids placed inside
 * a ScrollView (the sections of the useless-photo result): the scroll view does the scrolling.
 */
public class ScrollGridView extends MyGridView {
	public ScrollGridView(Context context) {
		super(context);
	}

	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expanded);
	}
}
