package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.R;

/**
 * Tap on a recycle-bin cell: the cell's position (tag R.id.tag_first) goes to the screen, which
 * toggles the item's selection.
 */
class RecycleItemClickListener implements View.OnClickListener {
	private final RecycleGridAdapter adapter;

	RecycleItemClickListener(RecycleGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag(R.id.tag_first);
		if (tag instanceof Integer && adapter.selectionListener != null) {
			adapter.selectionListener.onItemClick((Integer) tag, v);
		}
	}
}
