package com.torrorex.photo.listener;

import android.view.View;

/**
 * Callbacks of the selectable photo grids (vault, recycle bin, reset quiz, slim list...): a tap, a
 * long press (usually enters edit mode) and a change of an item's selected flag.
 */
public interface SelectionListener {
	void onItemClick(int position, View view);

	boolean onItemLongClick(int position);

	void onSelectChanged(boolean selected);
}
