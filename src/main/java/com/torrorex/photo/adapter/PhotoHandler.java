package com.torrorex.photo.adapter;

import android.view.View;

import com.torrorex.photo.media.MediaItem;

/**
 * Tap on a vault grid cell: in edit mode toggles the item's selection, otherwise hands the tap to
 * the screen (which opens the pager).
 */
class PhotoHandler implements View.OnClickListener {
	private final HideGridAdapter adapter;
	private final int position;

	PhotoHandler(HideGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.showLike) {
			MediaItem item = adapter.items.get(position);
			item.selected = !item.selected;
			adapter.notifyDataSetChanged();
			if (adapter.selectListener != null) {
				adapter.selectListener.onSelectChanged(item.selected);
			}
		} else if (adapter.selectListener != null) {
			adapter.selectListener.onItemClick(position, v);
		}
	}
}
